// Stand-in for the installations entry builder: a changed copy of an entry.
package idstore;

public final class StoredIdEntry {
    private StoredIdEntry() {
    }

    public static final class Builder {
        public String id;
        public String authToken;
        public String refreshToken;
        public long expiresInSecs;
        public long tokenCreationSecs;
        private g8.c_2.a_2 status;

        public Builder setStatus(g8.c_2.a_2 status) {
            this.status = status;
            return this;
        }

        public IdEntry build() {
            return new g8.a_2(id, status, authToken, refreshToken, expiresInSecs, tokenCreationSecs);
        }
    }
}
