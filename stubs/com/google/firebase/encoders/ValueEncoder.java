// Stand-in for the encoders library's ValueEncoder: writes a value as one primitive through a ValueEncoderContext.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ValueEncoder<T> {
    void encode(Object value, Object context) throws IOException;
}
