/*
 * Drives AdsManager's rewarded-ad flow under Robolectric, using RemoteAdLoader's static loadError
 * and showError to force a failed load or a failed show, and checks both the callback counts and
 * the analytics events logged under the FirebaseAnalytics tag. Each test calls initAds, idles the
 * main looper so the queued load and its callbacks run, then calls showAd and idles again. start()
 * resets the static ad and both error fields before each test, because static fields keep their
 * values from one test to the next.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import adsdk.AdError;
import adsdk.AdHandler;
import adsdk.LoadError;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import library.version.MultiTypeHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import remote.RemoteAdLoader;

/** Rewarded ads: load, show, reward once, and the next load. */
@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {
    Context context = RuntimeEnvironment.getApplication();
    Activity activity = Robolectric.setupActivity(Activity.class);
    /**
     * Counts of onAdDismissed and onAdNotShown calls; in these tests a dismissal is what counts as
     * a granted reward.
     */
    int rewards, notShown;
    AdsManager.AdCallback callback = new AdsManager.AdCallback() {
        @Override
        public void onAdDismissed() {
            rewards++;
        }

        @Override
        public void onAdNotShown() {
            notShown++;
        }
    };

    @Before
    public void start() {
        // Gives the code a FirebaseAnalytics instance through the holder; events() later reads
        // what was logged under that tag.
        MultiTypeHolder.getAltGridInstance().value = FirebaseAnalytics.getInstance(context);
        AdsManager.rewardedAd = null;
        RemoteAdLoader.loadError = null;
        RemoteAdLoader.showError = null;
    }

    static void idle() {
        // Runs the tasks queued on the main looper, which is where the load and show callbacks are
        // delivered in these tests.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) events.add(item.msg);
        return events;
    }

    @Test
    public void loadedAdShowsRewardsOnceAndTheNextAdLoads() {
        AdsManager.initAds(context, true);
        idle();
        AdHandler first = AdsManager.rewardedAd;
        assertNotNull(first);

        // The second showAd runs before the looper idles, so it reaches the same ad, which reports
        // error code 1 (already shown) and counts once as not shown.
        AdsManager.showAd(activity, callback);
        AdsManager.showAd(activity, callback);
        idle();

        assertEquals(1, rewards);
        assertEquals(1, notShown);
        assertNotNull(AdsManager.rewardedAd);
        // The shown ad is replaced by a new object from the reload that follows the show, matching
        // the second load_ad and complete_load_ad pair in the expected events.
        assertNotSame(first, AdsManager.rewardedAd);
        assertEquals(List.of("load_ad {isPersonalized=true}", "complete_load_ad {}", "load_ad {isPersonalized=true}",
                "error_ad {code=1, message=The ad has already been shown.}", "complete_load_ad {}"), events());
    }

    @Test
    public void failedLoadGrantsNothingAndShowsTheNotShownPath() {
        // The load fails with code 3, so rewardedAd stays null and showAd can only take the
        // not-shown path.
        RemoteAdLoader.loadError = new LoadError(3, "No fill.");
        AdsManager.initAds(context, false);
        idle();

        assertNull(AdsManager.rewardedAd);
        AdsManager.showAd(activity, callback);
        idle();
        assertEquals(0, rewards);
        assertEquals(1, notShown);
        assertEquals(List.of("load_ad {isPersonalized=false}", "error_load_ad {code=3, message=No fill.}"), events());
    }

    @Test
    public void failedShowGrantsNothingAndShowsTheNotShownPath() {
        AdsManager.initAds(context, true);
        idle();
        // The show error is set only after the load succeeded, so loading works and only showing
        // fails; events index 2 comes right after load_ad and complete_load_ad.
        RemoteAdLoader.showError = new AdError(0, "Activity is finishing.");

        AdsManager.showAd(activity, callback);
        idle();
        assertEquals(0, rewards);
        assertEquals(1, notShown);
        assertEquals("error_ad {code=0, message=Activity is finishing.}", events().get(2));
    }
}
