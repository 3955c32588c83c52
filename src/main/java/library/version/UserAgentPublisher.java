/*
 * Builds a user-agent string of space-separated name/version pairs. A fixed part is joined once
 * from the versions given at construction, and the versions held by the shared holder are appended
 * at each call.
 */
package library.version;

import java.util.Iterator;
import java.util.Set;

public class UserAgentPublisher implements UserAgentSource {

    public final MultiTypeHolder libraryVersionSource;
    public final String baseUserAgent;

    public UserAgentPublisher(Set<LibraryVersion> libraryVersions, MultiTypeHolder source) {
        this.baseUserAgent = joinLibraryVersions(libraryVersions);
        this.libraryVersionSource = source;
    }

    /**
     * Example: versions ("a","1") and ("b","2") give "a/1 b/2". Order follows the set's iteration,
     * and an empty set gives "".
     */
    public static String joinLibraryVersions(Set<LibraryVersion> libraryVersions) {
        StringBuilder sb = new StringBuilder();
        for (Iterator<LibraryVersion> iterator = libraryVersions.iterator(); iterator.hasNext(); ) {
            LibraryVersion libraryVersion = iterator.next();
            sb.append(libraryVersion.getLibraryName()).append('/').append(libraryVersion.getVersion());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        // When the holder's set is empty, the base string is returned alone; otherwise the
        // holder's pairs follow it after one space.
        Set<LibraryVersion> libraryVersions = libraryVersionSource.getLibraryVersions();
        if (libraryVersions.isEmpty()) {
            return baseUserAgent;
        } else {
            return baseUserAgent + ' ' + joinLibraryVersions(libraryVersionSource.getLibraryVersions());
        }
    }
}
