/*
 * Checks how ActionBar.LayoutParams gets its gravity from each of its constructors. Inflating from
 * XML attributes reads layout_gravity. Giving a width and height falls back to start plus vertical
 * centre. Copying another ActionBar.LayoutParams carries over its gravity, margins and size.
 */
package appcompat;

import static org.junit.Assert.assertEquals;

import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActionBarLayoutParamsTest {
    @Test
    public void gravityComesFromTheLayoutOrTheDefaultAndIsCopied() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "wrap_content")
                .addAttribute(android.R.attr.layout_height, "wrap_content")
                .addAttribute(android.R.attr.layout_gravity, "center")
                .build();
        ActionBar.LayoutParams inflated = new ActionBar.LayoutParams(RuntimeEnvironment.getApplication(), attrs);
        ActionBar.LayoutParams sized = new ActionBar.LayoutParams(10, 20);
        sized.leftMargin = 4;
        ActionBar.LayoutParams copy = new ActionBar.LayoutParams(sized);

        assertEquals(Gravity.CENTER, inflated.gravity);
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, sized.gravity);
        assertEquals(sized.gravity, copy.gravity);
        assertEquals(4, copy.leftMargin);
        assertEquals(20, copy.height);
        // A plain ViewGroup.LayoutParams has no gravity to pass on, so the copy keeps gravity 0
        // instead of the default the sized constructor uses.
        assertEquals(0, new ActionBar.LayoutParams(new ViewGroup.LayoutParams(1, 2)).gravity);
    }
}
