// Stand-in for the JSON encoder's Boolean value encoder: writes true or false.
package encoders;

import java.io.IOException;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

public final class BooleanEncoder implements ValueEncoder<Boolean> {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void encode(Object value, Object context) throws IOException {
        ((ValueEncoderContext) context).add(((Boolean) value).booleanValue());
    }
}
