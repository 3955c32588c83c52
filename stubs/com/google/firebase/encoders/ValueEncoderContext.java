// Stand-in for the encoders library's ValueEncoderContext: takes the primitive a value encoder writes.
package com.google.firebase.encoders;

import java.io.IOException;

public interface ValueEncoderContext {
    ValueEncoderContext add(String value) throws IOException;

    ValueEncoderContext add(boolean value) throws IOException;
}
