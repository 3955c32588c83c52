/*
 * Reacts to full-screen events of the rewarded ad held by AdsManager: a failed show is logged to
 * Firebase Analytics as error_ad with the SDK's code and message, and a dismissal starts the next
 * load.
 */
package app.ads;

import adsdk.AdError;
import adsdk.ContentCallback;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Objects;

import library.version.MultiTypeHolder;

public class AdListenerAdapter extends ContentCallback {
	public final Context context;
	
	public AdListenerAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public void onAdShowedFullScreenContent() {}
	
	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		// Throws NullPointerException when the holder is missing, before any event is built.
		MultiTypeHolder holder = MultiTypeHolder.getAltGridInstance();
		Objects.requireNonNull(holder);
		Bundle bundle = new Bundle();
		bundle.putInt("code", adError.code);
		bundle.putString("message", adError.message);
		((FirebaseAnalytics) holder.value).logEvent("error_ad", bundle);
	}
	
	// Drops the shown ad and loads the next one.
	@Override
	public void onAdDismissedFullScreenContent() {
		AdsManager.rewardedAd = null;
		AdsManager.loadAd(context);
	}
}
