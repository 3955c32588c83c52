// Stand-in for the asset-pack library's sliced data source: a byte range of another source.
package patch;

import java.io.IOException;
import java.io.InputStream;

public class SourceSlice implements PatchSource {
    private final PatchSource source;
    private final long offset;
    private final long length;

    public SourceSlice(PatchSource source, long offset, long length) {
        this.source = source;
        this.offset = offset;
        this.length = length;
    }

    @Override
    public long length() {
        return length;
    }

    @Override
    public InputStream openStream(long offset, long length) throws IOException {
        return source.openStream(this.offset + offset, length);
    }
}
