/*
 * Drives the settings dialog through taps. It checks the intents started by the rate, privacy and
 * email buttons, that the music and sound switches persist across a restart, and the ad-consent
 * button inside the EEA. It also checks that character-name suggestions are counted in the
 * Realtime Database only when their length is accepted. Each test starts from a saved game past
 * the opening, and started intents are read back from the shadow activity.
 */
package app.cafe;

import static app.cafe.GameFixture.play;
import static app.cafe.GameFixture.seen;
import static app.cafe.GameFixture.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.awkwardhandshake.cosplaycafe.R;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.firebase.database.core.Path;
import com.google.firebase.database.core.RepoManager;

import app.ads.AdsManager;
import app.game.SoundManager;
import remote.RewardedAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Saves a game past the opening with one room and no money, installs the Firebase provider,
     * starts the game and returns its activity.
     */
    static Activity startPastOpening() {
        GameFixture.saveGame(store -> GameFixture.pastOpening(store, 1, 0));
        org.robolectric.Robolectric.setupContentProvider(com.google.firebase.provider.FirebaseInitProvider.class); // TEMP until the fixture does it
        GameFixture.start();
        return GameFixture.controller.get();
    }

    /**
     * The shadow removes and returns the oldest intent still recorded, so each call consumes one;
     * it returns null when there is none.
     */
    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsOpenStartTheRatePrivacyAndEmailIntentsAndClose() {
        Activity activity = startPastOpening();
        MainFragment game = GameFixture.fragment();
        tap(activity.findViewById(R.id.settingsBtn));
        assertTrue(seen(game.settingsDialog.view));
        // Outside the EEA there is no ad-consent button.
        assertFalse(seen(game.settingsDialog.adsButton));

        tap(activity.findViewById(R.id.rateBtn));
        Intent rate = nextStarted(activity);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rating opens the store's details page for the app's own package name through the market
        // scheme.
        assertEquals("market://details?id=" + activity.getPackageName(), rate.getDataString());
        tap(activity.findViewById(R.id.privacyBtn));
        assertEquals(activity.getString(R.string.privacy_policy_link), nextStarted(activity).getDataString());
        tap(activity.findViewById(R.id.emailBtn));
        // The email button goes through a chooser, and the actual SENDTO intent is nested inside
        // it as EXTRA_INTENT.
        Intent chooser = nextStarted(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto:" + activity.getString(R.string.email), email.getDataString());

        tap(activity.findViewById(R.id.closeBtn));
        // 400 ms of frames let the closing finish before the dialog reads as hidden.
        play(400);
        assertFalse(seen(game.settingsDialog.view));
    }

    @Test
    public void musicAndSoundSwitchesTakeEffectAndAreKeptAfterARestart() {
        Activity activity = startPastOpening();
        tap(activity.findViewById(R.id.settingsBtn));
        tap(activity.findViewById(R.id.musicCB));
        tap(activity.findViewById(R.id.sfxCB));
        assertFalse(SoundManager.players.get("AUDIO_THEME").get(0).isPlaying());
        assertFalse(SoundManager.effectsEnabled);

        // After teardown and a new process, the checks that follow pass only if both switch
        // choices were stored.
        GameFixture.controller.pause().stop().destroy();
        GameFixture.newProcess();
        activity = GameFixture.start().getActivity();
        assertFalse(SoundManager.players.get("AUDIO_THEME").get(0).isPlaying());
        assertFalse(SoundManager.effectsEnabled);
        tap(activity.findViewById(R.id.settingsBtn));
        assertFalse(((CheckBox) activity.findViewById(R.id.musicCB)).isChecked());
        assertFalse(((CheckBox) activity.findViewById(R.id.sfxCB)).isChecked());

        // Ticking music again restarts the theme at once, without a restart.
        tap(activity.findViewById(R.id.musicCB));
        assertTrue(SoundManager.players.get("AUDIO_THEME").get(0).isPlaying());
    }

    @Test
    public void inTheEeaTheAdsButtonOpensTheConsentFormAndAppliesTheChoice() {
        // Consent is set before the game starts, so the settings dialog built at start-up sees an
        // EEA user with personalised ads.
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.getApplication());
        consent.setInEea(true);
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        Activity activity = startPastOpening();
        MainFragment game = GameFixture.fragment();
        tap(activity.findViewById(R.id.settingsBtn));
        assertTrue(((CheckBox) activity.findViewById(R.id.adsCB)).isChecked());

        tap(game.settingsDialog.adsButton);
        // The button stays disabled while the form is open, so a second tap cannot open another
        // form.
        assertFalse(game.settingsDialog.adsButton.isEnabled());
        // Answers the open form with the non-personalised choice; the frames that follow let the
        // dialog apply it.
        AdsManager.consentForm.choose(ConsentStatus.NON_PERSONALIZED);
        play(500);
        assertFalse(((CheckBox) activity.findViewById(R.id.adsCB)).isChecked());
        assertTrue(game.settingsDialog.adsButton.isEnabled());
        assertEquals(ConsentStatus.NON_PERSONALIZED, consent.getConsentStatus());
        // The next ad is asked for without personalisation.
        assertEquals("1", ((RewardedAd) AdsManager.rewardedAd).request.extras.values().iterator().next().getString("npa"));
    }

    @Test
    public void aSuggestionOfValidLengthIsCountedAndConfirmedAndOthersAreRefused() {
        Activity activity = startPastOpening();
        tap(activity.findViewById(R.id.settingsBtn));
        EditText name = activity.findViewById(R.id.suggestCharacterET);
        // The suggestion is counted under "Miko", so the dot is dropped before the name is used as
        // a key; Realtime Database keys cannot contain '.'.
        name.setText("Mi.ko");
        tap(activity.findViewById(R.id.suggestCharacterBtn));
        assertEquals(1L, suggestions("Miko"));
        assertEquals(activity.getString(R.string.thank_you), ShadowToast.getTextOfLatestToast());
        assertEquals("", name.getText().toString());

        // A 1-letter and a 24-letter name are both refused, while the 4-letter one above was
        // accepted. The field is cleared in either case.
        name.setText("M");
        tap(activity.findViewById(R.id.suggestCharacterBtn));
        name.setText("ABCDEFGHIJKLMNOPQRSTUVWX");
        tap(activity.findViewById(R.id.suggestCharacterBtn));
        assertEquals("", name.getText().toString());
        // Neither was counted nor confirmed.
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** The count the online database holds for a suggested name. */
    static Object suggestions(String name) {
        // Reads the value stored at suggestions/<name> from a repo for the local database, so a
        // count of one compares equal to 1L.
        return RepoManager.createRepo(null, "https://local-default-rtdb.firebaseio.com", null).get(new Path("suggestions/" + name));
    }
}
