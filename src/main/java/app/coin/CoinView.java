/*
 * Draws one moving coin, redrawn whenever CoinAnimatorListener invalidates it. Each frame takes
 * the current animator's progress, turns it into a point on the line from start to end, and stores
 * that point in animation.position for the next leg. It then draws the bitmap at that point, so
 * bitmap must be set before the first frame that has an animation.
 */
package app.coin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import app.game.DisplayScale;
import app.game.Vector2;

public class CoinView extends View {
    public Bitmap bitmap;
    public CoinAnimation animation;

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animation.animator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animation == null) {
            return;
        }
        CoinAnimation animation = this.animation;
        // Unit direction from start to end
        float velocityX = animation.end.x - animation.start.x;
        float velocityY = animation.end.y - animation.start.y;
        float distance = (float) Math.sqrt(velocityX * velocityX + velocityY * velocityY);
        float normalizedVelocityX = 0.0f;
        float normalizedVelocityY = 0.0f;
        // When start equals end this avoids dividing by zero, and the coin stays at start.
        if (distance != 0.0f) {
            normalizedVelocityX = velocityX / distance;
            normalizedVelocityY = velocityY / distance;
        }

        float t = (Float) animation.animator.getAnimatedValue();

        // Calculate the new position
        float travelled = animation.start.distanceTo(animation.end) * t;
        // Because t comes from the interpolator, travel is not linear in time; for start (0,0),
        // end (30,40) and t 0.5: distance 50, direction (0.6, 0.8), point (15, 20).
        float newX = animation.start.x + normalizedVelocityX * travelled;
        float newY = animation.start.y + normalizedVelocityY * travelled;

        Vector2 position = new Vector2(newX, newY);
        animation.position = position;

        int displaySize = DisplayScale.getInstance().toPixels(20f);
        Rect destRect = new Rect(0, 0, displaySize, displaySize);
        // The square's top-left corner, not its centre, sits at the point, truncated to whole
        // pixels, and the whole bitmap is scaled into it.
        destRect.offsetTo((int) position.x, (int) position.y);
        canvas.drawBitmap(bitmap, null, destRect, null);
    }

    public CoinView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
