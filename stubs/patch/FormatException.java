// Stand-in for the asset-pack library's patch format exception: an IOException with a message.
package patch;

import java.io.IOException;

public class FormatException extends IOException {
    public FormatException(String message) {
        super(message);
    }
}
