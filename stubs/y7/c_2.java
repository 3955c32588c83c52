// Stand-in for the encoders library's EncodingException (the same failure that the transport backend catches).
package y7;

import encoding.EncodingException;

public final class c_2 extends EncodingException {
    public c_2(String message) {
        super(message);
    }
}
