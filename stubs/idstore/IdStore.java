// Stand-in for the installations entry store as the id generator names it (a g8.c_2).
package idstore;

public class IdStore extends g8.c_2 {
    public IdEntry read() {
        return b();
    }

    public IdEntry write(IdEntry entry) {
        return a((g8.d_2) entry);
    }

    public static final class Status {
        public static final g8.c_2.a_2 UNREGISTERED = g8.c_2.a_2.UNREGISTERED;

        private Status() {
        }
    }
}
