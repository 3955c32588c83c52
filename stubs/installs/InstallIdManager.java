// Stand-in for the installations service as the id generator names it (an e8.a_2): makes the installation id and hands on the registration.
package installs;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.Executor;

import idstore.IdEntry;
import idstore.IdStore;

public class InstallIdManager extends e8.a_2 {
    public static final Object LOCK = m;

    public final com.google.firebase.a_2 app;
    public final IdStore store;
    public final Executor executor;

    public InstallIdManager(com.google.firebase.a_2 app, IdStore store, Executor executor) {
        super(app, store);
        this.app = app;
        this.store = store;
        this.executor = executor;
    }

    /** A new random id: 22 URL-safe Base64 characters whose first four bits are 0111. */
    public String createId(IdEntry entry) {
        UUID uuid = UUID.randomUUID();
        byte[] bytes = ByteBuffer.allocate(17).putLong(uuid.getMostSignificantBits())
                .putLong(uuid.getLeastSignificantBits()).array();
        bytes[16] = bytes[0];
        bytes[0] = (byte) (0x70 | (bytes[0] & 0x0f));
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP).substring(0, 22);
    }

    public void cacheEntry(IdEntry entry) {
        j((g8.d_2) entry);
    }
}
