// Stand-in for an ads mediation interface: a marker.
package com.google.android.gms.ads.mediation.rtb;

public interface a_2 {
}
