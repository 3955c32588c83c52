/*
 * Drives a typed-out intro dialog. The constructor binds the box views, wires the next button to a
 * ClickHandler, hides everything and starts pulsing the next icon. Each showNextMessage call types
 * the string at messageIndex from intro_messages and advances the index. Once the index passes the
 * end of the array, the same call fades the shadow and slides the box off screen. Through
 * HideOnEndListener it then hides the holder and notifies actionListener.
 */
package animation;

import com.awkwardhandshake.cosplaycafe.R;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.AnticipateOvershootInterpolator;

import app.cafe.AnimationFactory;
import app.cafe.ClickHandler;
import app.floor.ui.TaskRunnable;
import app.floor.ui.ViewRunnable;
import app.game.DisplayScale;

import com.solvilia.handshake.clicker.views.TextViewTypewriter;
import com.solvilia.handshake.clicker.views.UnsafeViewHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageViewHolder extends UnsafeViewHelper {

    public final View messageContainer;

    public final TextViewTypewriter messageText;

    public final View shadowView;

    public final View nextActionButton;

    public final View nextActionPadding;

    /**
     * Index of the next entry in intro_messages; it only grows, so the call after the last message
     * takes the exit path.
     */
    public int messageIndex = 0;

    public interface ActionListener {
    }

    public ActionListener actionListener;


    public MessageViewHolder(final View container)
    {
        super(container);

        messageContainer =
                container.findViewById(com.awkwardhandshake.cosplaycafe.R.id.messageContainerView);
        messageText = (TextViewTypewriter) container
                .findViewById(com.awkwardhandshake.cosplaycafe.R.id.messageTV);
        shadowView = container.findViewById(com.awkwardhandshake.cosplaycafe.R.id.shadow);
        View nextActionIcon = container.findViewById(com.awkwardhandshake.cosplaycafe.R.id.nextActionIcon);
        nextActionButton = container.findViewById(com.awkwardhandshake.cosplaycafe.R.id.nextActionBtn);
        nextActionPadding = container.findViewById(com.awkwardhandshake.cosplaycafe.R.id.nextActionPaddingZone);

        nextActionButton.setOnClickListener(new ClickHandler(this));
        // eat clicks
        findView(com.awkwardhandshake.cosplaycafe.R.id.shadow).setOnClickListener(null);

        setVisibility(View.GONE);

        pulseIcon(nextActionIcon);
    }

    public final void pulseIcon(View v)
    {
        // Alternates between two scales: from 1.0 it gives 0.9, and from 0.9 it gives 1.0, so
        // repeated calls pulse the icon.
        float scale = 1f - v.getScaleX() + 0.9f;
        v
                .animate()
                .scaleX(scale)
                .scaleY(scale)
                .setDuration(400)
                .withEndAction(new TaskRunnable(this, v))
                .start();
    }

    public final void showNextMessage()
    {
        nextActionButton.setVisibility(View.GONE);
        String[] messages =
                getResources().getStringArray(R.array
                        .intro_messages);

        // An empty string array takes this branch on the first call, so no message is typed at
        // all.
        if (messages.length <= messageIndex) {
            // all messages shown: fade out the overlay and slide the box away
            ViewPropertyAnimator hideAnimation = AnimationFactory
                    .fadeView(shadowView, 0f, 500);
            hideAnimation.setListener(new HideOnEndListener(this))
                    .start();

            // The box leaves by moving its top to the screen height, over the same 700 ms that
            // BounceInListener uses for the entrance.
            messageContainer
                    .animate()
                    .y(DisplayScale.getInstance().heightPx)
                    .setDuration(700)
                    .setInterpolator(
                            new AnticipateOvershootInterpolator(0.75f))
                    .start();
            nextActionPadding.setVisibility(View.GONE);
            return;
        }
        String message = messages[messageIndex];
        // Only the first message is formatted. It gets today's day and month name in the default
        // locale, such as 05 March, which fills its format specifier.
        if (messageIndex == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM");
            String date = sdf.format(new Date());
            message = String.format(message, date);
        }
        messageText.animate(message);
        messageText.completionCallback = new ViewRunnable(this);
        messageIndex++;
    }
}
