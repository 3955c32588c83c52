// Stand-in for the encoders library's ValueEncoderContext: takes the primitive a value encoder writes.
package y7;

import java.io.IOException;

public interface h_2 {
    h_2 a(String value) throws IOException;

    h_2 a(boolean value) throws IOException;
}
