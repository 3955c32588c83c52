// Stand-in for the consent SDK's form: loads on the main Looper, opens when shown and reports the user's choice, which it stores.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class ConsentForm {
    public final Builder builder;
    public boolean loaded, shown;

    public ConsentForm(Builder builder, Object unused) {
        this.builder = builder;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (builder.privacyUrl == null) {
                builder.listener.onConsentFormError("No privacy policy URL.");
                return;
            }
            loaded = true;
            builder.listener.onConsentFormLoaded();
        });
    }

    public void show() {
        if (!loaded) {
            builder.listener.onConsentFormError("Consent form is not ready to be displayed.");
            return;
        }
        shown = true;
        builder.listener.onConsentFormOpened();
    }

    /** The user picks an option on the open form; the status is stored and the form closes. */
    public void choose(ConsentStatus status) {
        if (!shown) {
            throw new IllegalStateException("Consent form is not shown.");
        }
        shown = false;
        ConsentInformation.getInstance(builder.context).setConsentStatus(status);
        builder.listener.onConsentFormClosed(status, false);
    }

    public static class Builder {
        public final Context context;
        public final URL privacyUrl;
        public ConsentFormListener listener;
        public int options;

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        /** Offers personalised ads on the form. */
        public Builder withPersonalizedAdsOption() {
            options++;
            return this;
        }

        /** Offers non-personalised ads on the form. */
        public Builder withNonPersonalizedAdsOption() {
            options++;
            return this;
        }
    }
}
