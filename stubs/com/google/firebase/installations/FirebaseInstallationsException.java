// Stand-in for the installations exception: a failed registration, with its status code.
package com.google.firebase.installations;

public final class FirebaseInstallationsException extends Exception {
    public final int status;

    public FirebaseInstallationsException(int status) {
        super("Firebase Installations failed with status " + status);
        this.status = status;
    }
}
