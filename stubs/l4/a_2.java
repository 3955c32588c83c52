// Stand-in for the ads SDK's AdError as the mediation callback names it (an adsdk.AdError).
package l4;

import adsdk.AdError;

public class a_2 extends AdError {
    public a_2(int code, String message) {
        super(code, message);
    }
}
