/*
 * Turns a refreshed consent status into one AdsManager.initAds call. When the location is in the
 * EEA or unknown, a stored choice sets personalization and a missing one opens the consent form,
 * with initAds run from its callback; elsewhere ads stay personalized.
 */
package app.ads;

import android.content.Context;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

public class ConsentUpdateListener implements ConsentInfoUpdateListener {
	public final Context context;
	
	public ConsentUpdateListener(Context context) {
		this.context = context;
	}
	
	@Override
	public void onConsentInfoUpdated(ConsentStatus consentStatus) {
		boolean personalized = true;
		
		boolean inEea = ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown();
		
		System.out.println("ADTEST: onConsentInfoUpdated");
		if (inEea) {
			System.out.println("ADTEST: inEEA");
			switch (consentStatus) {
				case NON_PERSONALIZED:
					System.out.println("ADTEST: NON_PERSONALIZED");
					personalized = false;
					break;
				case PERSONALIZED:
					System.out.println("ADTEST: PERSONALIZED");
					break;
				// Any other status waits for the form; a form error falls back to non-personalized
				// ads, and the return keeps the final initAds from running before the user
				// answers.
				default:
					AdsManager.showConsentForm(context, new AdsManager.PersonalizationCallback() {
						
						@Override
						public void onPersonalizationChosen(boolean choice) {
							AdsManager.initAds(context, choice);
						}
						
						@Override
						public void onPersonalizationCancelled() {
							AdsManager.initAds(context, false);
						}
					});
					return;
			}
		} else
			System.out.println("ADTEST: notEU!");
		AdsManager.initAds(context, personalized);
	}
	
	@Override
	public void onFailedToUpdateConsentInfo(String errorDescription) {}
}
