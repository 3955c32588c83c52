// Stand-in for the data-transport log response: how long to wait before the next upload.
package cct;

public final class ParsedResponse {
    public final long nextRequestMillis;

    public ParsedResponse(long nextRequestMillis) {
        this.nextRequestMillis = nextRequestMillis;
    }
}
