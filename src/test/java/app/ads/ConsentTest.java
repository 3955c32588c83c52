/*
 * Checks how ads start-up turns the stored consent answer into ad personalisation:
 * MobileAds.initialize runs a ConsentInitializer, and once the main looper idles AdsManager holds
 * the personalized flag, the loaded ad and any consent form. start() resets those statics before
 * each test so one test's outcome cannot leak into the next. The loaded request is inspected
 * through npa(), where a non-personalised request carries npa "1" in its AdMobAdapter extras.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import adsdk.MobileAds;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.firebase.analytics.FirebaseAnalytics;

import library.version.MultiTypeHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import remote.RewardedAd;

/** Ads start-up: the consent lookup decides whether the first ad is personalised. */
@RunWith(RobolectricTestRunner.class)
public class ConsentTest {
    Context context = RuntimeEnvironment.getApplication();
    ConsentInformation consent = ConsentInformation.getInstance(context);

    @Before
    public void start() {
        MultiTypeHolder.getAltGridInstance().value = FirebaseAnalytics.getInstance(context);
        AdsManager.rewardedAd = null;
        AdsManager.consentForm = null;
        AdsManager.personalized = true;
        AdsManager.initialized = false;
    }

    void startAds() {
        MobileAds.initialize(context, new ConsentInitializer(context));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The npa extra of the loaded ad's request, null for a personalised request. */
    static String npa() {
        // The cast reaches the request kept by the loaded ad; its extras are keyed by adapter
        // class, and no AdMobAdapter bundle means a personalised request.
        Bundle extras = ((RewardedAd) AdsManager.rewardedAd).request.extras.get(AdMobAdapter.class);
        return extras == null ? null : extras.getString("npa");
    }

    @Test
    public void outsideTheEeaAdsArePersonalisedWhateverTheStatus() {
        // setInEea is never called here, and the test still expects personalised ads despite the
        // stored non-personalised status.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        startAds();
        assertTrue(AdsManager.initialized);
        assertTrue(AdsManager.personalized);
        assertNull(npa());
    }

    @Test
    public void insideTheEeaTheStoredStatusDecides() {
        consent.setInEea(true);
        consent.setConsentStatus(ConsentStatus.PERSONALIZED);
        startAds();
        assertTrue(AdsManager.personalized);
        assertNull(npa());

        // A second startAds reloads with the changed status; since a status is stored, no consent
        // form is created.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        startAds();
        assertFalse(AdsManager.personalized);
        assertEquals("1", npa());
        assertNull(AdsManager.consentForm);
    }

    @Test
    public void insideTheEeaAnUnknownStatusAsksWithTheFormAndStoresTheChoice() {
        consent.setInEea(true);
        startAds();
        // With no stored status the form is shown and no ad is loaded until the player chooses.
        assertTrue(AdsManager.consentForm.shown);
        assertNull(AdsManager.rewardedAd);

        AdsManager.consentForm.choose(ConsentStatus.NON_PERSONALIZED);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdsManager.personalized);
        assertEquals("1", npa());
        // The choice is written back into ConsentInformation as well as applied to the ad request.
        assertEquals(ConsentStatus.NON_PERSONALIZED, ConsentInformation.getInstance(context).getConsentStatus());
    }
}
