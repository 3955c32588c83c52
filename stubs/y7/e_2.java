// Stand-in for the encoders library's ObjectEncoder: encodes a value into the context it is given.
package y7;

import java.io.IOException;

public interface e_2<T> {
    void a(Object value, Object context) throws IOException;
}
