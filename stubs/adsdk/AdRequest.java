// Stand-in for the ads SDK's ad request: keeps the network extras the request carries.
package adsdk;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import remote.AdRequestData;

public class AdRequest {
    public final AdRequestData data;

    public AdRequest(Builder builder) {
        data = new AdRequestData(new HashMap<>(builder.extras));
    }

    public static class Builder {
        final Map<Class<?>, Bundle> extras = new HashMap<>();

        public Builder addExtras(Class<?> adapter, Bundle bundle) {
            extras.put(adapter, bundle);
            return this;
        }
    }
}
