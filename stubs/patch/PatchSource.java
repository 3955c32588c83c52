// Stand-in for the asset-pack library's data source: a length and streams over byte ranges.
package patch;

import java.io.IOException;
import java.io.InputStream;

public interface PatchSource {
    long length();

    InputStream openStream(long offset, long length) throws IOException;
}
