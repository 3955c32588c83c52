package d;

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
        a_2.a_3 inflated = new a_2.a_3(RuntimeEnvironment.getApplication(), attrs);
        a_2.a_3 sized = new a_2.a_3(10, 20);
        sized.leftMargin = 4;
        a_2.a_3 copy = new a_2.a_3(sized);

        assertEquals(Gravity.CENTER, inflated.a);
        assertEquals(Gravity.START | Gravity.CENTER_VERTICAL, sized.a);
        assertEquals(sized.a, copy.a);
        assertEquals(4, copy.leftMargin);
        assertEquals(20, copy.height);
        assertEquals(0, new a_2.a_3(new ViewGroup.LayoutParams(1, 2)).a);
    }
}
