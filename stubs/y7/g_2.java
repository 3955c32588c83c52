// Stand-in for the encoders library's ValueEncoder: writes a value as one primitive through a ValueEncoderContext.
package y7;

import java.io.IOException;

public interface g_2<T> {
    void a(Object value, Object context) throws IOException;
}
