// Stand-in for the data-transport TransportContext as the SQLite event store names it: backend name, priority and extras.
package c4;

import transport.Priority;

public interface h_2 {
    String b();

    Priority d();

    byte[] c();
}
