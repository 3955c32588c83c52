/*
 * Checks that values written through SharedPreferenceStore persist in the activity's preferences,
 * so a second store built over the same activity reads them. It also checks that remove deletes
 * the key for stores built later.
 */
package app.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SharedPreferenceStoreTest {

    @Test
    public void savedValuesOutliveTheStoreAndRemoveForgetsThem() {
        // Robolectric builds and creates a real Activity to serve as the store's context.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        new SharedPreferenceStore(activity).put("save.game", "42");

        SharedPreferenceStore again = new SharedPreferenceStore(activity);
        assertEquals("42", again.getString("save.game"));
        // A size of 1 shows that nothing besides the one key was written.
        assertEquals(1, again.getAll().size());

        again.remove("save.game");
        assertNull(new SharedPreferenceStore(activity).getString("save.game"));
    }
}
