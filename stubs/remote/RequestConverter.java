// Stand-in for the ads SDK's request converter: hands the request data on as the request.
package remote;

import android.content.Context;

public final class RequestConverter {
    public static final RequestConverter INSTANCE = new RequestConverter();

    public Object convert(Context context, AdRequestData data) {
        return data;
    }
}
