// Stand-in for the ads SDK's full-screen show error: a code and a message.
package adsdk;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
