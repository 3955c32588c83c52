// Stand-in for the installations PersistedInstallation: keeps the one installation entry in the process.
package g8;

public class c_2 {
    public enum a_2 {
        ATTEMPT_MIGRATION,
        NOT_GENERATED,
        UNREGISTERED,
        REGISTERED,
        REGISTER_ERROR
    }

    private d_2 entry = new g8.a_2(null, a_2.NOT_GENERATED, null, null, 0, 0);

    public synchronized d_2 b() {
        return entry;
    }

    public synchronized d_2 a(d_2 entry) {
        this.entry = entry;
        return entry;
    }
}
