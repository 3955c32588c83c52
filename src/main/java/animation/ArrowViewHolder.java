/*
 * Wraps an arrow overlay layout. The constructor looks up the container and the two text views,
 * works out one screen-pixel anchor per corner from DisplayScale, and starts hidden. bounceArrow
 * animates an image view above or below a base y and sets an ArrowBounceTask as the end action.
 * That task calls bounceArrow again with the opposite direction, so once started the bounce keeps
 * repeating. ArrowPosition holds a corner's center, bounce direction and rotation, which callers
 * read from positions.
 */
package animation;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvilia.handshake.clicker.views.UnsafeViewHelper;
import com.awkwardhandshake.cosplaycafe.R;

import app.game.DisplayScale;
import app.scene.StoryController;

import java.util.HashMap;

public class ArrowViewHolder extends UnsafeViewHelper {

    public final ConstraintLayout arrowContainer;

    public final TextView headerText;

    public final TextView bodyText;

    public enum ArrowCorner {
        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT
    }

    /**
     * Filled once in the constructor with all four corners; bottom corners get bounce direction 1
     * and rotation 180, top corners get -1 and 0.
     */
    public final HashMap<ArrowCorner, ArrowPosition> positions =
            new HashMap<>();

    public StoryController.StoryStep shownStep;

    public ArrowViewHolder(View rootView)
    {
        super(rootView);

        arrowContainer = (ConstraintLayout) rootView.findViewById(
                R.id.arrowContainerView);
        headerText = rootView.findViewById(R.id.headerMessageTV);
        bodyText = rootView.findViewById(R.id.bodyMessageTV);

        // compute positions based on screen height & width

        float width = DisplayScale.getInstance().widthPx;
        float height = DisplayScale.getInstance().heightPx;

        // Margins and half sizes are fixed sizes scaled by DisplayScale.toPixels, so the anchors
        // keep the same spacing across screen densities.
        float arrowXMargin =
                DisplayScale.getInstance().toPixels(13.0f);
        float arrowYMargin =
                DisplayScale.getInstance().toPixels(15.0f);
        float arrowHalfSize =
                DisplayScale.getInstance().toPixels(109.0f) / 2f;
        float arrowBorderHalfSize =
                DisplayScale.getInstance().toPixels(45f) / 2f;

        positions.put(
                ArrowCorner.BOTTOM_LEFT,
                new ArrowPosition(
                        arrowHalfSize + arrowXMargin,
                        .83f * height,
                        1,
                        180)
        );
        // Right-hand x mirrors the left inset from the screen width; with a 1080-pixel width and
        // 70 pixels of half size plus margin, the center lands at 1010.
        positions.put(
                ArrowCorner.BOTTOM_RIGHT,
                new ArrowPosition(
                        width - (arrowHalfSize + arrowXMargin),
                        .83f * height,
                        1,
                        180)
        );
        positions.put(
                ArrowCorner.TOP_LEFT,
                new ArrowPosition(
                        arrowBorderHalfSize + arrowYMargin,
                        .20f * height,
                        -1,
                        0)
        );
        positions.put(
                ArrowCorner.TOP_RIGHT,
                new ArrowPosition(
                        width - (arrowHalfSize + arrowXMargin),
                        .20f * height,
                        -1,
                        0)
        );

        setVisibility(View.GONE);
    }

    public final void bounceArrow(ImageView target, float baseY, float direction)
    {
        int height = DisplayScale.getInstance().toPixels(40.0f);
        float offset =
                DisplayScale.getInstance().toPixels(24.0f) * direction;

        // Half of the 40-unit image height is subtracted because y sets the top edge. With an
        // 80-pixel height, a 48-pixel offset, baseY 1000 and direction 1, the top moves to 1008;
        // the next leg, with -1, moves it to 912.
        target.animate().y(baseY + offset - ((float) height / 2f))
                .setDuration(1000)
                .withEndAction(new ArrowBounceTask(this, target, baseY,
                        direction));
    }

    public class ArrowPosition {

        public float centerX;
        public float centerY;
        public float bounceDirection;
        public float rotation;

        public ArrowPosition(
                float centerX,
                float centerY,
                float bounceDirection,
                float rotation)
        {
            this.centerX = centerX;
            this.centerY = centerY;
            this.bounceDirection = bounceDirection;
            this.rotation = rotation;
        }
    }

}
