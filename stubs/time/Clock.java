// Stand-in for the data-transport clock: the current time in milliseconds.
package time;

public interface Clock {
    long getTime();
}
