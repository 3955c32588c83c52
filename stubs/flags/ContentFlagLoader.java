// Stand-in for the flags library's content-provider loader: the resolver and URI it queries for key/value rows.
package flags;

import android.content.ContentResolver;
import android.net.Uri;

public class ContentFlagLoader {
    public static final String[] PROJECTION = {"key", "value"};

    public final ContentResolver resolver;
    public final Uri uri;

    public ContentFlagLoader(ContentResolver resolver, Uri uri) {
        this.resolver = resolver;
        this.uri = uri;
    }
}
