// Stand-in for the installations FidListener: told the new installation id when it changes.
package com.google.firebase.installations.internal;

public interface FidListener {
    void onFidChanged(String fid);
}
