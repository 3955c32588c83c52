// Stand-in for an ads SDK object that a holder keeps: carries nothing here.
package com.google.android.gms.internal.ads;

public class c_2 {
}
