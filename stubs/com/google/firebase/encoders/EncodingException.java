// Stand-in for the encoders library's EncodingException: an unchecked failure to encode a value.
package com.google.firebase.encoders;

public final class EncodingException extends RuntimeException {
    public EncodingException(String message) {
        super(message);
    }
}
