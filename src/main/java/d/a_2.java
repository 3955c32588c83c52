package d;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.R;

public abstract class a_2 {
    @Deprecated
    public static abstract class b_2 {
        public abstract void a();
    }
    /**
     * Margin layout params that carry one extra int, a.
     */
    public static class a_3 extends ViewGroup.MarginLayoutParams {
        public int a = 0;

        public a_3(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Reads index 0 of R.styleable.ActionBarLayout; it is 0 when unset.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ActionBarLayout);
            this.a = a.getInt(0, 0);
            a.recycle();
        }

        public a_3(int width, int height) {
            super(width, height);
            // Gravity.START | Gravity.CENTER_VERTICAL
            this.a = 8388627;
        }

        /**
         * Copies a along with the margins.
         */
        public a_3(a_3 source) {
            super(source);
            this.a = source.a;
        }

        /**
         * Built from generic params, a keeps its default of 0.
         */
        public a_3(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
