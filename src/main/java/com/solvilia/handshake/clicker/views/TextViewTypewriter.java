/*
 * Typewriter effect that shows a string one more character at a time, on a Handler tick of 1 ms.
 * Each tick colors the typed prefix with ink and the rest transparent, so the full text is laid
 * out from the start and only its visible part grows. animate cancels any pending tick and
 * restarts from the first character. The completion callback runs once the index passes the text
 * length.
 */
package com.solvilia.handshake.clicker.views;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.awkwardhandshake.cosplaycafe.R;

public class TextViewTypewriter extends AppCompatTextView {

    public Runnable completionCallback;

    public TextViewTypewriter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String text;

    public int charIndex;

    /**
     * A Handler made with no Looper argument is bound to the Looper of the thread that builds the
     * view.
     */
    public final Handler handler = new Handler();

    public final Runnable typeRunnable = new Runnable() {
        @Override
        public void run() {
            setText(getFormattedText());
            charIndex++;

            // For "abc", index 2 and index 3 both render the plain string, and the callback runs
            // when the index reaches 4.
            if (charIndex <= text.length()) {
                handler.postDelayed(typeRunnable, 1);
            } else if (completionCallback != null) {
                completionCallback.run();
            }
        }
    };

    public final SpannableStringBuilder createColoredSpan(String s, int resId) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(s);
        spannableStringBuilder.setSpan(
                new ForegroundColorSpan(getContext().getColor(resId)),
                0,
                spannableStringBuilder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        return spannableStringBuilder;
    }

    public TextViewTypewriter animate(String s) {
        text = s;
        charIndex = 0;

        // A pending tick from an earlier animate is removed so two loops never advance the same
        // index.
        handler.removeCallbacks(typeRunnable);
        handler.postDelayed(typeRunnable, 1);
        return this;
    }

    public Spannable getFormattedText() {
        // The prefix is split only while some text is left, so "abc" at index 0 gives an ink "a"
        // followed by a transparent "bc".
        if (charIndex + 1 < text.length()) {
            String typed = text.substring(0, charIndex + 1);
            String remaining = text.substring(charIndex + 1);
            return createColoredSpan(typed, R.color.ink)
                    .append(createColoredSpan(remaining, R.color.transparent));
        }
        return new SpannableString(text);
    }

    public void setShadowText(String s) {
        setText(createColoredSpan(s, R.color.transparent));
    }
}
