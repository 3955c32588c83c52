// Stand-in for the ads SDK's network adapter class: used only as the key of request extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
