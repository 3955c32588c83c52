// Stand-in for the data-transport payload transformer: turns a value into what is sent.
package com.google.android.datatransport;

public interface Transformer {
    Object apply(Object input);
}
