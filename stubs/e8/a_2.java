// Stand-in for the installations service: holds the installation entry and registers it with an in-process registry instead of the servers.
package e8;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import g8.d_2;

public class a_2 {
    /** Lock around reading and writing the stored entry. */
    public static final Object m = new Object();
    /** Tokens issued here stay valid this long. */
    private static final long TOKEN_LIFETIME_SECS = 7 * 24 * 3600;

    public final com.google.firebase.a_2 a;
    public final g8.c_2 c;
    public final h_2 d = new h_2();
    /** Told the id whenever a registration changes it. */
    public final List<f8.a_2> k = new ArrayList<>();
    /** The registered installation id, once known. */
    public String j;
    /** The entry last reached, and the last failure. */
    public d_2 state;
    public Exception error;

    public a_2(com.google.firebase.a_2 app, g8.c_2 store) {
        this.a = app;
        this.c = store;
    }

    /** Registers the entry's id; the registry issues the tokens. */
    public d_2 h(d_2 entry) throws c_2 {
        return issueTokens((g8.a_2) entry, UUID.randomUUID().toString());
    }

    /** Issues a new auth token for a registered entry. */
    public d_2 b(d_2 entry) throws c_2 {
        g8.a_2 registered = (g8.a_2) entry;
        return issueTokens(registered, registered.e);
    }

    private d_2 issueTokens(g8.a_2 entry, String refreshToken) {
        return new g8.a_2(entry.b, g8.c_2.a_2.REGISTERED, UUID.randomUUID().toString(), refreshToken, TOKEN_LIFETIME_SECS, d.b());
    }

    public synchronized void i(Exception exception) {
        error = exception;
        Log.w("FirebaseInstallations", "Installation failed", exception);
    }

    public synchronized void j(d_2 entry) {
        state = entry;
    }
}
