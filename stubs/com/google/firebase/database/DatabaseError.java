// Stand-in for the realtime database's error: turns into the database exception.
package com.google.firebase.database;

public class DatabaseError {
    public final String message;

    public DatabaseError(String message) {
        this.message = message;
    }

    /** To exception. */
    public Exception toException() {
        return new DatabaseException(message);
    }
}
