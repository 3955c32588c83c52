/*
 * Drives a player through settings, the rate button, a paid reputation level-up and a cat hire. It
 * then reads every message that Robolectric's ShadowLog captured under the FirebaseAnalytics tag
 * and checks their exact sequence and parameters. The two ad events are expected before the rate
 * event.
 */
package app.cafe;

import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.awkwardhandshake.cosplaycafe.R;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void eachPlayerActionLogsItsEventWithItsParameters() {
        AdsTest.saveLevelUpReady();
        MainFragment game = GameFixture.start();
        Activity activity = game.getActivity();
        tap(activity.findViewById(R.id.settingsBtn));
        tap(activity.findViewById(R.id.rateBtn));
        tap(activity.findViewById(R.id.closeBtn));
        tap(game.reputationLevelUpButton.button);
        tap(game.reputationDialog.moneyButton.button);
        tap(game.catManagerButton.button);
        tap(game.idolDialog.hireButton.button);

        // Only messages under this tag are compared, so other logging cannot disturb the list; the
        // list keeps the order the messages were logged in.
        List<String> events = ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(log -> log.msg).collect(Collectors.toList());
        // The reputation and avatar values are read from the store after the taps, so the expected
        // text follows whatever the run reached. Order matters because list equality is checked
        // element by element.
        assertEquals(Arrays.asList(
                "load_ad {isPersonalized=true}",
                "complete_load_ad {}",
                "please_rate_settings {item_name=open}",
                "user_upgrade_reputation_base {}",
                "user_upgrade_reputation_free {}",
                "user_upgrade_reputation {ad=false, reputationLevel=" + GameFixture.store().getState().reputation + "}",
                "user_hire_cat {avatarId=" + GameFixture.store().getState().rooms.get(0).avatarId + ", roomId=0}"), events);
    }
}
