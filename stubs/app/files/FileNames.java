// Stand-in for the crash-reporting SDK's report file names: their charset and the length of the name part that orders them.
package app.files;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public class FileNames {
    public static final Charset charset = StandardCharsets.UTF_8;
    /** Value chosen. */
    public static final int prefixLength = 15;
}
