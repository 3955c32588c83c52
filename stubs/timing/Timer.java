// Stand-in for the data-transport scheduling callback holder; its callback declares nothing the code calls.
package timing;

public final class Timer {
    private Timer() {
    }

    public static final class Task {
        private Task() {
        }

        public interface Callback {
        }
    }
}
