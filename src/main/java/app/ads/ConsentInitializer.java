/*
 * Once the ads SDK reports initialization, requests a consent status refresh that
 * ConsentUpdateListener handles, and marks AdsManager as initialized.
 */
package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentInformation;

import initialization.InitializationListener;
import initialization.InitializationStatus;

public final class ConsentInitializer implements InitializationListener {
	public final Context context;
	
	public ConsentInitializer(Context context) {
		this.context = context;
	}
	
	@Override
	public final void onInitialized(InitializationStatus initializationStatus) {
		ConsentInformation.getInstance(context).requestConsentInfoUpdate(new String[]{"pub-0000000000000000"}, new ConsentUpdateListener(context));
		// Set at once, before the consent answer arrives.
		AdsManager.initialized = true;
	}
}
