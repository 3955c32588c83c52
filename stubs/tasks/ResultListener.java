// Stand-in for the data-transport schedule callback: told once an event was stored, or why not.
package tasks;

public interface ResultListener {
    void onResult(Exception error);
}
