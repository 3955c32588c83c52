// Stand-in for the ads SDK's request parcel: the extras of one ad request.
package remote;

import android.os.Bundle;

import java.util.Map;

public class AdRequestData {
    public final Map<Class<?>, Bundle> extras;

    public AdRequestData(Map<Class<?>, Bundle> extras) {
        this.extras = extras;
    }
}
