/*
 * Keeps one rewarded ad in static fields shared by every caller and callback. initAds records the
 * personalization choice and unit id, drops any held ad and calls loadAd. loadAd logs a load_ad
 * event, builds a personalized or non-personalized request and hands it to the remote loader. Its
 * asynchronous callback stores the ad and attaches AdListenerAdapter, so a dismissal triggers the
 * next load. showAd plays the held ad or reports that nothing was shown, and showConsentForm
 * reports the user's choice through PersonalizationCallback.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import adsdk.AdHandler;
import adsdk.AdRequest;
import adsdk.LoadError;
import adsdk.RewardedAdLoadCallback;

import com.awkwardhandshake.cosplaycafe.R;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.RewardedAdLoader;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Objects;

import remote.AdRequestData;
import remote.LoadCallbackWrapper;
import remote.RemoteAdLoader;
import remote.RequestConverter;

import library.version.MultiTypeHolder;

import util.Logging;

public class AdsManager {
	/**
	 * personalized is true until initAds overwrites it, and decides whether loadAd adds the
	 * non-personalized extra; initialized is set by ConsentInitializer.
	 */
	public static boolean personalized = true, initialized;
	public static String adUnitId;
	/**
	 * Null until a load succeeds, and again after a dismissal or a failed load; it also stays null
	 * while a request is in flight, so a second loadAd call before onLoaded sends another request.
	 */
	public static AdHandler rewardedAd;
	public static ConsentForm consentForm;
	
	public interface AdCallback {
		void onAdDismissed();
		
		void onAdNotShown();
	}
	
	/**
	 * A form closed with a status other than personalized or non-personalized calls neither
	 * method.
	 */
	public interface PersonalizationCallback {
		void onPersonalizationChosen(boolean personalized);
		
		void onPersonalizationCancelled();
	}
	
	/**
	 * Does nothing while an ad is held. Callers clear rewardedAd first to force a new request.
	 */
	public static void loadAd(Context context) {
		if (rewardedAd == null) {
			MultiTypeHolder holder = MultiTypeHolder.getAltGridInstance();
			Objects.requireNonNull(holder);
			Bundle loadBundle = new Bundle();
			loadBundle.putBoolean("isPersonalized", personalized);
			((FirebaseAnalytics) holder.value).logEvent("load_ad", loadBundle);
			RewardedAdLoadCallback loadCallback = new RewardedAdLoadCallback() {
				@Override
				public void onLoadFailed(LoadError loadError) {
					MultiTypeHolder holder = MultiTypeHolder.getAltGridInstance();
					Objects.requireNonNull(holder);
					Bundle bundle = new Bundle();
					bundle.putInt("code", loadError.code);
					bundle.putString("message", loadError.message);
					((FirebaseAnalytics) holder.value).logEvent("error_load_ad", bundle);
					// Leaving the field null lets the next loadAd call retry.
					rewardedAd = null;
				}
				
				@Override
				public void onLoaded(Object object) {
					AdHandler loadedAd = (AdHandler) object;
					MultiTypeHolder holder = MultiTypeHolder.getAltGridInstance();
					Objects.requireNonNull(holder);
					Bundle bundle = new Bundle();
					((FirebaseAnalytics) holder.value).logEvent("complete_load_ad", bundle);
					rewardedAd = loadedAd;
					// The adapter keeps the context of this loadAd call and reuses it for the
					// reload after dismissal.
					loadedAd.setFullScreenContentCallback(new AdListenerAdapter(context));
				}
			};
			AdRequest adRequest;
			if (personalized) {
				System.out.println("ADTEST: Personalized Request!");
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				adRequest = new AdRequest(adRequestBuilder);
			} else {
				System.out.println("ADTEST: Non - Personalized Request!");
				Bundle bundle = new Bundle();
				// The npa extra set to "1" marks the request as non-personalized; the personalized
				// path sends an empty builder.
				bundle.putString("npa", "1");
				AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
				adRequestBuilder.addExtras(AdMobAdapter.class, bundle);
				adRequest = new AdRequest(adRequestBuilder);
			}
			// adUnitId is null until initAds runs, so calling loadAd earlier throws
			// NullPointerException here, after the load_ad event was already logged.
			Preconditions.checkNotNull(context, "Context cannot be null.");
			Preconditions.checkNotNull(adUnitId, "AdUnitId cannot be null.");
			Preconditions.checkNotNull(adRequest, "AdRequest cannot be null.");
			Preconditions.checkNotNull(loadCallback, "LoadCallback cannot be null.");
			RewardedAdLoader loader = new RewardedAdLoader(context, adUnitId);
			AdRequestData requestData = adRequest.data;
			try {
				RemoteAdLoader remoteLoader = loader.remoteLoader;
				// With no remote loader the request is skipped and no callback fires, so
				// rewardedAd stays null.
				if (remoteLoader != null) {
					remoteLoader.loadAd(RequestConverter.INSTANCE.convert(loader.context, requestData), new LoadCallbackWrapper(loadCallback, loader));
				}
			} catch (RemoteException e) {
				Logging.logFailure("#007 Could not call remote method.", e);
			}
		}
	}
	
	public static void showAd(Activity activity, AdCallback adCallback) {
		if (rewardedAd != null) {
			// TaskDispatcher kind 0 turns the show task's outcome into onAdDismissed or
			// onAdNotShown; the held ad is cleared later, by the dismissal callback.
			rewardedAd.showAd(activity, new TaskDispatcher(adCallback));
		} else
			adCallback.onAdNotShown();
	}
	
	public static void showConsentForm(Context context, PersonalizationCallback personalizationCallback) {
		System.out.println("ADTEST: privacyUrl");
		URL privacyUrl = null;
		try {
			privacyUrl = new URL(context.getResources().getString(R.string.privacy_policy_link));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		ConsentForm.Builder builder = new ConsentForm.Builder(context, privacyUrl);
		builder.withListener(new ConsentFormListener() {
			@Override
			public void onConsentFormLoaded() {
				System.out.println("ADTEST: form.show()");
				// consentForm is assigned before load() is called, so it is set when this callback
				// runs.
				consentForm.show();
			}
			
			@Override
			public void onConsentFormClosed(ConsentStatus consentStatus, Boolean aBoolean) {
				if (consentStatus == ConsentStatus.PERSONALIZED) {
					personalizationCallback.onPersonalizationChosen(true);
					System.out.println("ADTEST: PERSONALIZED onConsentFormClosed");
				} else if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
					personalizationCallback.onPersonalizationChosen(false);
					System.out.println("ADTEST: NON_PERSONALIZED onConsentFormClosed");
				}
			}
			
			@Override
			public void onConsentFormError(String s) {
				personalizationCallback.onPersonalizationCancelled();
			}
			
			@Override
			public void onConsentFormOpened() {}
		});
		
		builder.withPersonalizedAdsOption();
		builder.withNonPersonalizedAdsOption();
		consentForm = new ConsentForm(builder, null);
		System.out.println("ADTEST: form.load()");
		consentForm.load();
	}
	
	/**
	 * Clearing rewardedAd first makes loadAd issue a fresh request even when an ad was already
	 * held.
	 */
	public static void initAds(Context context, boolean personalize) {
		personalized = personalize;
		adUnitId = "ca-app-pub-0000000000000000/0000000000";
		rewardedAd = null;
		loadAd(context);
	}
}
