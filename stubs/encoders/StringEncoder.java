// Stand-in for the JSON encoder's String value encoder: writes the string as it is.
package encoders;

import java.io.IOException;

import y7.g_2;
import y7.h_2;

public final class StringEncoder implements g_2<String> {
    public static final StringEncoder INSTANCE = new StringEncoder();

    @Override
    public void a(Object value, Object context) throws IOException {
        ((h_2) context).a((String) value);
    }
}
