// Stand-in for the ads SDK's native-ad options parcel that a native mediation configuration is built with.
package com.google.android.gms.internal.ads;

public class NativeAdOptionsParcel {
}
