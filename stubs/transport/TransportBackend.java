// Stand-in for the data-transport HTTP backend: its read timeout and JSON encoder, the request and response, and send(), which follows up to five redirects.
package transport;

import java.net.URL;

import app.ads.TaskDispatcher;

public final class TransportBackend {
    private static final int MAX_ATTEMPTS = 5;

    public final int readTimeout;
    public final Object encoder;

    public TransportBackend(int readTimeout, Object encoder) {
        this.readTimeout = readTimeout;
        this.encoder = encoder;
    }

    public static final class Request {
        public final URL url;
        public final String apiKey;
        public final Object payload;

        public Request(URL url, String apiKey, Object payload) {
            this.url = url;
            this.apiKey = apiKey;
            this.payload = payload;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public Response(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }

    /** Posts the request; a redirect is posted again to its Location. */
    public Response send(Request request) {
        TaskDispatcher post = new TaskDispatcher(this);
        Response response = (Response) post.apply(request);
        for (int attempt = 1; response.redirectUrl != null && attempt < MAX_ATTEMPTS; attempt++) {
            request = new Request(response.redirectUrl, request.apiKey, request.payload);
            response = (Response) post.apply(request);
        }
        return response;
    }
}
