// Stand-in for the realtime database's value-event registration: a repo, a listener and a query.
package com.google.firebase.database.core;

import com.google.firebase.database.SingleValueEventListener;
import com.google.firebase.database.core.view.QuerySpec;

public class ValueEventRegistration extends EventRegistration {
    public final Repo repo;
    public final SingleValueEventListener eventListener;
    public final QuerySpec spec;

    public ValueEventRegistration(Repo repo, SingleValueEventListener eventListener, QuerySpec spec) {
        this.repo = repo;
        this.eventListener = eventListener;
        this.spec = spec;
    }
}
