// Stand-in for the JSON encoder's String value encoder: writes the string as it is.
package encoders;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class StringEncoder implements ValueEncoder<String> {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ValueEncoderContext) context).add((String) value);
    }
}
