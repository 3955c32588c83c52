package appcompat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.R;

public abstract class ActionBar {
    @Deprecated
    public static abstract class Tab {
        public abstract void select();
    }
    /**
     * Margin layout params that carry one extra int, gravity.
     */
    public static class LayoutParams extends ViewGroup.MarginLayoutParams {
        public int gravity = 0;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Reads index 0 of R.styleable.ActionBarLayout; it is 0 when unset.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            this.gravity = a.getInt(R.styleable.ActionBarLayout_android_layout_gravity, Gravity.NO_GRAVITY);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            // Gravity.START | Gravity.CENTER_VERTICAL
            this.gravity = 8388627;
        }

        /**
         * Copies gravity along with the margins.
         */
        public LayoutParams(LayoutParams source) {
            super(source);
            this.gravity = source.gravity;
        }

        /**
         * Built from generic params, gravity keeps its default of 0.
         */
        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
