// Stand-in for the realtime database's error: turns into the database exception.
package h7;

public class a_2 {
    public final String message;

    public a_2(String message) {
        this.message = message;
    }

    /** To exception. */
    public Exception b() {
        return new b_2(message);
    }
}
