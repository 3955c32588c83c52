// Stand-in for the JSON encoder's Boolean value encoder: writes true or false.
package encoders;

import java.io.IOException;

import y7.g_2;
import y7.h_2;

public final class BooleanEncoder implements g_2<Boolean> {
    public static final BooleanEncoder INSTANCE = new BooleanEncoder();

    @Override
    public void a(Object value, Object context) throws IOException {
        ((h_2) context).a(((Boolean) value).booleanValue());
    }
}
