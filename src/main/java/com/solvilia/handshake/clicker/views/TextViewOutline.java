/*
 * Text view that draws each frame twice, first as a stroked outline with no shadow and then as
 * filled text in the stored fill color with the configured shadow. The outline size, outline color
 * and shadow values are read from XML attributes once in the constructor and kept in public
 * fields. Because the paint and colors are switched on every measure and draw, fill color changes
 * go through the overridden setTextColor so the second pass can restore them.
 */
package com.solvilia.handshake.clicker.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.awkwardhandshake.cosplaycafe.R;

public class TextViewOutline extends AppCompatTextView {

    public int outlineSize;

    public int outlineColor;

    public int textColor;

    public float shadowRadius;
    public float shadowDx;
    public float shadowDy;
    public int shadowColor;


    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
    }

    private void setAttributes(AttributeSet attrs) {
        outlineSize = 0;
        outlineColor = 0;
        // The color already set at construction becomes the fill color used in the second draw
        // pass.
        textColor = getCurrentTextColor();
        if (attrs != null) {
            // Indices: 0 shadow color, 1 dx, 2 dy, 3 shadow radius, 4 outline color, 5 outline size
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TextViewShadow);
            if (a.hasValue(5)) {
                // The dimension is already in pixels, and the cast truncates it, so 2.7px becomes
                // a 2px stroke.
                outlineSize = (int) a.getDimension(5,  0);
            }
            if (a.hasValue(4)) {
                outlineColor = a.getColor(4, 0);
            }

            // If any one shadow attribute is present, all four are read and the missing ones fall
            // back to 0.
            if (a.hasValue(3)
                    || a.hasValue(1)
                    || a.hasValue(2)
                    || a.hasValue(0)) {

                shadowRadius = a.getFloat(3, 0.0f);
                shadowDx = a.getFloat(1, 0.0f);
                shadowDy = a.getFloat(2, 0.0f);
                shadowColor = a.getColor(0, 0);
            }
            // The TypedArray must be recycled once every value has been copied out.
            a.recycle();
        }
    }

    public final void applyOutlineStyle() {
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outlineSize);
        // This calls super so that the textColor field keeps the fill color for the second pass.
        super.setTextColor(outlineColor);
        super.setShadowLayer(0, 0, 0, 0);
    }

    @Override public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measurement runs with the same stroke paint state as the first draw pass.
        applyOutlineStyle();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override public void onDraw(Canvas canvas) {
        applyOutlineStyle();
        super.onDraw(canvas);

        // The second pass resets the shared paint to plain fill and restores the fill color and
        // shadow that the outline pass cleared.
        Paint p = getPaint();
        p.setStyle(Paint.Style.FILL);
        p.setStrokeWidth(0);
        super.setTextColor(textColor);

        super.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        super.onDraw(canvas);
    }

    public void setOutlineColor(int color){
        outlineColor = color;
    }

    public void setOutlineSize(int size){
        outlineSize = size;
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        textColor = color;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // Surrounding whitespace is trimmed and one space is added on each side, so "Hi " is shown
        // as " Hi ".
        super.setText(" " + text.toString().trim() + " ", type);
    }
}
