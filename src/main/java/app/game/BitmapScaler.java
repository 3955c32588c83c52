/*
 * Resizes a bitmap to a fixed width chosen by the scale mode, keeping its aspect ratio. It also
 * builds a clamped shader over the result with a center-crop matrix, but returns only the scaled
 * bitmap.
 */
package app.game;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;

import enums.EnumUtils;

public class BitmapScaler {

    public static Bitmap scaleBitmap(Bitmap bitmap, final int scaleMode) {
        int targetWidth;
        // The mode's ordinal picks the width: 1024 for ordinal 0, 512 for ordinal 1, 0 for any
        // other.
        switch (EnumUtils.ordinal(scaleMode)) {
            case 0: {
                targetWidth = 1024;
                break;
            }
            case 1: {
                targetWidth = 512;
                break;
            }
            default: {
                targetWidth = 0;
                break;
            }
        }

        final RectF dstRect = new RectF();
        final Matrix matrix = new Matrix();
        // Height keeps the aspect ratio and truncates: a 220x400 source at width 512 gives
        // 400/220*512 = 930.9, so 930.
        final Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, (int)(bitmap.getHeight() * 1.0f / bitmap.getWidth() * targetWidth), false);
        final BitmapShader bitmapShader = new BitmapShader(scaled, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final int height = scaled.getHeight();
        final int width = scaled.getWidth();
        final float width2 = width;
        final float height2 = height;

        // Center-crop matrix for the shader; only the scaled bitmap is returned.
        matrix.set(null);
        float scale;
        float dx = 0.0f;
        float dy;
        final float n = 0.5f;
        // Cross-multiplying compares aspect ratios; a relatively wider bitmap is fitted to height
        // and centred horizontally, otherwise fitted to width and centred vertically.
        if (width2 * dstRect.height() > dstRect.width() * height2) {
            scale = dstRect.height() / height2;
            dx = n * (dstRect.width() - width2 * scale);
            dy = 0.0f;
        } else {
            scale = dstRect.width() / width2;
            dy = n * (dstRect.height() - height2 * scale);
        }

        matrix.setScale(scale, scale);
        // Adding 0.5 before the int cast rounds non-negative offsets to the nearest pixel.
        matrix.postTranslate((int)(dx + n) + dstRect.left, (int)(dy + n) + dstRect.top);
        bitmapShader.setLocalMatrix(matrix);
        return scaled;
    }
}
