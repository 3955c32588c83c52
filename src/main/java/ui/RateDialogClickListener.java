/*
 * Click handler for the rate dialog's two buttons. Mode 0 stores IS_RATED as true, logs "sure" and
 * opens the app's store page. Any other mode stores false, logs "later" and just closes the
 * dialog.
 */
package ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import library.version.MultiTypeHolder;

public final class RateDialogClickListener implements View.OnClickListener {
	public final int mode;
	public final RateDialogs.RateDialog dialog;

	@Override
	public final void onClick(View view) {
		switch(mode) {
			case 0/*yes listener*/:
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(dialog.getContext());
			// The flag is written with apply, which saves in the background. It is written before
			// the store is launched, so it is kept even if the launch fails.
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("IS_RATED", true);
			editor.apply();
			MultiTypeHolder.getAltGridInstance().logRateEvent("request", "sure");

			String packageName = dialog.getContext().getPackageName();
			try {
				// The market: scheme needs an installed store app. Without one,
				// ActivityNotFoundException is thrown and the https page is opened in its place.
				dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));
			} catch (ActivityNotFoundException exception) {
				dialog.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
			}
			dialog.dismiss();
			break;
			default/*no listener*/:
			SharedPreferences laterPrefs = PreferenceManager.getDefaultSharedPreferences(dialog.getContext());
			SharedPreferences.Editor laterEditor = laterPrefs.edit();
			laterEditor.putBoolean("IS_RATED", false);
			laterEditor.apply();
			MultiTypeHolder.getAltGridInstance().logRateEvent("request", "later");
			dialog.dismiss();
			break;
		}
	}

	public RateDialogClickListener(RateDialogs.RateDialog dialog, int mode) {
		this.mode = mode;
		this.dialog = dialog;
	}
}
