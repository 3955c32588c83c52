// Stand-in for a services client object that a holder keeps: carries nothing here.
package com.google.android.gms.common.internal;

public class e_2 {
}
