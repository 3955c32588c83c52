/*
 * Plays the game through GameFixture to check rewarded ads end to end: the consent answer shapes
 * the ad request, watching the reputation video raises reputation by one and loads a new ad, and
 * an ad that failed to load shows an error banner without a reward. Each test saves a game whose
 * reputation level-up is ready, sets consent or a load error, then starts the fragment.
 */
package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.seen;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.awkwardhandshake.cosplaycafe.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import adsdk.LoadError;
import app.ads.AdsManager;
import remote.RemoteAdLoader;
import remote.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /** A saved game whose reputation level-up (and its video reward) is ready. */
    static void saveLevelUpReady() {
        // After the opening, money equal to the reputation goal is added, which makes the level-up
        // and its video reward available.
        GameFixture.saveGame(store -> {
            GameFixture.pastOpening(store, 1, 0);
            GameFixture.addMoney(store, store.getState().reputationGoal);
        });
    }

    static void consent(boolean inEea, ConsentStatus status) {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        consent.setInEea(inEea);
        consent.setConsentStatus(status);
    }

    /** The player opens the reputation dialog and asks for the video reward. */
    static void watchTheReputationVideo(MainFragment game) {
        tap(game.reputationLevelUpButton.button);
        tap(game.reputationDialog.videoButton.button);
    }

    static String npa(Object ad) {
        // Empty extras mean a personalised request; otherwise the npa value is read from the first
        // adapter bundle.
        return ((RewardedAd) ad).request.extras.isEmpty() ? null
                : ((RewardedAd) ad).request.extras.values().iterator().next().getString("npa");
    }

    @Test
    public void afterTheConsentCheckAnAdLoadsAndANewOneLoadsAfterEachWatched() {
        consent(true, ConsentStatus.NON_PERSONALIZED);
        saveLevelUpReady();
        MainFragment game = GameFixture.start();
        int level = GameFixture.store().getState().reputation;
        Object first = AdsManager.rewardedAd;
        assertEquals("1", npa(first));

        watchTheReputationVideo(game);
        assertEquals(level + 1, (int) GameFixture.store().getState().reputation);
        assertNotSame(first, AdsManager.rewardedAd);
        // The replacement ad is loaded but not yet shown, and keeps the non-personalised npa.
        assertFalse(((RewardedAd) AdsManager.rewardedAd).shown);
        assertEquals("1", npa(AdsManager.rewardedAd));
    }

    @Test
    public void inTheEeaWithNoChoiceYetTheConsentFormComesBeforeAnyAd() {
        consent(true, ConsentStatus.UNKNOWN);
        saveLevelUpReady();
        GameFixture.start();
        // No ad exists until the consent form is answered.
        assertNull(AdsManager.rewardedAd);
        AdsManager.consentForm.choose(ConsentStatus.PERSONALIZED);
        // Running the game for a while lets the load started by the choice finish.
        play(100);
        assertNull(npa(AdsManager.rewardedAd));
    }

    @Test
    public void anAdThatIsNotReadyShowsTheErrorBannerAndGivesNoReward() {
        saveLevelUpReady();
        // Set before start, so the first load fails and no ad is ready when the video button is
        // tapped.
        RemoteAdLoader.loadError = new LoadError(3, "No fill.");
        MainFragment game = GameFixture.start();
        int level = GameFixture.store().getState().reputation;
        watchTheReputationVideo(game);
        assertTrue(seen(game.errorView.rootView));
        assertEquals(game.getString(R.string.error_ads_ready_but), game.errorView.messageText.getText().toString());
        assertEquals(level, (int) GameFixture.store().getState().reputation);
        // After further play the banner is gone without any tap, so it hides by itself.
        play(2000);
        assertFalse(seen(game.errorView.rootView));
    }
}
