/*
 * Wraps a single int under the given key in a new Bundle.
 */
package app.cafe;

import android.os.Bundle;

public final class BundleFactory {

  public static Bundle makeIntBundle(String key, int value) {
    Bundle bundle = new Bundle();
    bundle.putInt(key, value);
    return bundle;
  }

}
