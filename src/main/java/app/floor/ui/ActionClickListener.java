/*
 * Handles taps for three kinds of control, chosen by the constructor that built the listener: a
 * level-up button on a CatViewHolder, an avatar in an AvatarDialog, and a choice in a
 * CharacterDialog. Each path first plays the click sound. The level-up path can also build a
 * temporary overlay whose animations chain through LevelUpRunnable, ViewRunnable and TaskRunnable
 * until TaskRunnable removes it. The avatar path moves the tapped avatar to the card centre and
 * hands off to AvatarSelectTask, and the choice path moves the dialog to the choice's next step.
 */
package app.floor.ui;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilia.handshake.clicker.views.TextViewOutline;
import com.awkwardhandshake.cosplaycafe.R;

import app.game.DisplayScale;
import app.game.SoundManager;
import java.util.ArrayList;
import java.util.Objects;
import levelup.LevelUpAction;
import app.dialog.Choice;
import ui.AvatarSelectTask;
import ui.AvatarDialog;
import ui.AvatarSetupConsumer;
import ui.CharacterDialog;
import ui.DisableViewsConsumer;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only the constructors set this, to 0, 1 or 2, and onClick casts first and second by it. Any
     * value other than 0 or 1 takes the CharacterDialog branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                CatViewHolder holder = (CatViewHolder) this.first;
                LevelUpAction callback = (LevelUpAction) this.second;
                Objects.requireNonNull(holder);
                SoundManager.playClick();
                ViewGroup container = holder.levelUpContainer;
                // levelUpContainer is null unless the holder was built with baseCode 4, so other
                // buttons skip the effect but still run the callback.
                if (container != null) {
                    int width = container.getWidth();
                    int height = holder.levelUpContainer.getHeight();
                    // A zero size means the container has not been laid out yet, so the effect is
                    // skipped instead of being sized to nothing.
                    if (width != 0 && height != 0) {
                        ConstraintLayout wrapper = new ConstraintLayout(holder.getContext());
                        wrapper.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                        TextViewOutline fx = new TextViewOutline(new ContextThemeWrapper(holder.getContext(), R.style.LevelUpOutlineTextViewStyle), null);
                        fx.setOutlineColor(holder.getContext().getColor(R.color.ink));
                        fx.setOutlineSize(DisplayScale.getInstance().toPixels(3.0f));
                        fx.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
                        float origin = 0;
                        wrapper.setX(origin);
                        wrapper.setY(origin);
                        // The overlay is raised above its siblings. It starts at 1.5x and shrinks
                        // to 1.0 over 200 ms, after which LevelUpRunnable slides it up by the
                        // container height and TaskRunnable removes it, about 1800 ms after the
                        // tap.
                        wrapper.setTranslationZ(10.0f);
                        wrapper.setScaleX(1.5f);
                        wrapper.setScaleY(1.5f);
                        fx.setAlpha(0.0f);
                        wrapper.animate()
                                .scaleX(1.0f)
                                .scaleY(1.0f)
                                .setDuration(200)
                                .withEndAction(new LevelUpRunnable(holder, wrapper, height));
                        // The outline text fades in over 180 ms. ViewRunnable kind 0 then fades it
                        // out, so it is gone well before the overlay is removed.
                        fx.animate().alpha(1.0f)
                                .setDuration(180)
                                .withEndAction(new ViewRunnable(fx));
                        wrapper.addView(fx);
                        holder.levelUpContainer.addView(wrapper);
                    }
                }
                // Runs whether or not the effect was drawn.
                callback.perform();
                break;
            }
            case 1: {
                AvatarDialog dialog = (AvatarDialog) this.first;
                AvatarDialog.AvatarViews holder = (AvatarDialog.AvatarViews) this.second;
                Objects.requireNonNull(dialog);
                SoundManager.playClick();
                // Every avatar goes through DisableViewsConsumer before the others are set up, the
                // tapped one included.
                dialog.avatars.forEach(DisableViewsConsumer.INSTANCE);
                // The list is a copy, so removing the tapped entry leaves dialog.avatars intact.
                // remove drops only the first entry equal to it.
                ArrayList<AvatarDialog.AvatarViews> others = new ArrayList<>(dialog.avatars);
                others.remove(holder);
                others.forEach(new AvatarSetupConsumer(dialog, 1));
                // This is the top-left position that centres the avatar on the card. A 600 px card
                // and a 200 px avatar give 300 - 100 = 200.
                int centerX = dialog.dialogCard.getWidth() / 2 - holder.avatar.getWidth() / 2;
                int centerY = dialog.dialogCard.getHeight() / 2 - holder.avatar.getHeight() / 2;
                // These positions are read before the animations below move both views.
                holder.baseX = holder.avatar.getX();
                holder.baseY = holder.avatar.getY();
                holder.shadowBaseX = holder.avatarShadow.getX();
                holder.shadowBaseY = holder.avatarShadow.getY();
                ViewPropertyAnimator shadowAnimator = holder.avatarShadow.animate();
                shadowAnimator
                        .x(centerX)
                        .y(centerY)
                        .setDuration(1000)
                        .start();
                // Only the avatar's animation carries the end action, so AvatarSelectTask runs
                // once, after the 1000 ms move that the shadow shares.
                holder.avatar.animate()
                        .x(centerX)
                        .y(centerY)
                        .setDuration(1000)
                        .withEndAction(new AvatarSelectTask(dialog, holder, 0));
                dialog.messageText.animate()
                        .alpha(0.0f)
                        .setDuration(250)
                        .start();
                break;
            }
            default: {
                CharacterDialog dialog = (CharacterDialog) this.first;
                Choice choice = (Choice) this.second;
                Objects.requireNonNull(dialog);
                SoundManager.playClick();
                // The step is stored before advanceStep is called, so that call sees the step the
                // player chose.
                dialog.currentStep = choice.nextStep;
                dialog.advanceStep();
                break;
            }
        }
    }

    public ActionClickListener(CatViewHolder holder,
                               LevelUpAction callback) {
        this.kind = 0;
        this.first = holder;
        this.second = callback;
    }

    public ActionClickListener(AvatarDialog dialog,
                               AvatarDialog.AvatarViews holder) {
        this.kind = 1;
        this.first = dialog;
        this.second = holder;
    }

    public ActionClickListener(CharacterDialog dialog,
                               Choice choice) {
        this.kind = 2;
        this.first = dialog;
        this.second = choice;
    }
}
