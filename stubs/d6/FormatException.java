// Stand-in for the asset-pack library's patch format exception: an IOException with a message.
package d6;

import java.io.IOException;

public class FormatException extends IOException {
    public FormatException(String message) {
        super(message);
    }
}
