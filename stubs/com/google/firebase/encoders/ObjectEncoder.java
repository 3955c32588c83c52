// Stand-in for the encoders library's ObjectEncoder: encodes a value into the context it is given.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ObjectEncoder<T> {
    void encode(Object value, Object context) throws IOException;
}
