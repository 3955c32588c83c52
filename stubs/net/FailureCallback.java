// Stand-in for the task library's failure listener.
package net;

public interface FailureCallback {
    void onFailure(Exception exception);
}
