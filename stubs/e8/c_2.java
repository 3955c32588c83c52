// Stand-in for the installations exception: a failed registration, with its status code.
package e8;

public final class c_2 extends Exception {
    public final int status;

    public c_2(int status) {
        super("Firebase Installations failed with status " + status);
        this.status = status;
    }
}
