// Stand-in for the data-transport PersistedEvent: a stored event with its row id and transport context.
package h4;

import c4.e_2;
import c4.h_2;

public final class b_2 {
    public final long id;
    public final h_2 context;
    public final e_2 event;

    public b_2(long id, h_2 context, e_2 event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
