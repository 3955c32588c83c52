// Stand-in for the installations entry value: id, registration status, tokens and token times.
package g8;

import idstore.StoredIdEntry;

public final class a_2 extends d_2 {
    public final String b;
    public final c_2.a_2 c_4;
    public final String d;
    public final String e;
    public final long f;
    public final long g;

    public a_2(String fid, c_2.a_2 status, String authToken, String refreshToken, long expiresInSecs, long tokenCreationSecs) {
        this.b = fid;
        this.c_4 = status;
        this.d = authToken;
        this.e = refreshToken;
        this.f = expiresInSecs;
        this.g = tokenCreationSecs;
    }

    @Override
    public boolean h() {
        return c_4 == c_2.a_2.REGISTER_ERROR;
    }

    @Override
    public boolean i() {
        return c_4 == c_2.a_2.NOT_GENERATED || c_4 == c_2.a_2.ATTEMPT_MIGRATION;
    }

    @Override
    public Object toBuilder() {
        StoredIdEntry.Builder builder = new StoredIdEntry.Builder();
        builder.id = b;
        builder.setStatus(c_4);
        builder.authToken = d;
        builder.refreshToken = e;
        builder.expiresInSecs = f;
        builder.tokenCreationSecs = g;
        return builder;
    }
}
