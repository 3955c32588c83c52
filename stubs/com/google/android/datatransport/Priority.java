// Stand-in for the data-transport Priority: the three send priorities, in the order of their stored codes.
package com.google.android.datatransport;

public enum Priority {
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
