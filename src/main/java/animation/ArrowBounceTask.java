/*
 * Keeps an arrow bouncing. Run as an animation end action, it calls ArrowViewHolder.bounceArrow
 * again with the stored base position and the negated offset, so each leg moves opposite to the
 * one before.
 */
package animation;

import android.widget.ImageView;

public final class ArrowBounceTask implements Runnable {

    public final float baseY;
    public final float bounceOffset;
    public final ImageView arrowImage;
    public final ArrowViewHolder arrowHolder;

    public ArrowBounceTask(
            final ArrowViewHolder holder,
            final ImageView arrowImage,
            final float baseY,
            final float bounceOffset
    )
    {
        this.arrowHolder = holder;
        this.arrowImage = arrowImage;
        this.baseY = baseY;
        this.bounceOffset = bounceOffset;
    }

    @Override
    public final void run()
    {
        arrowHolder.bounceArrow(arrowImage, baseY, -bounceOffset);
    }
}
