// Stand-in for the ads SDK's bidding signal callbacks: a marker.
package com.google.android.gms.ads.mediation.rtb;

public interface SignalCallbacks {
}
