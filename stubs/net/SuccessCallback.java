// Stand-in for the task library's success listener.
package net;

public interface SuccessCallback {
    void onSuccess(Object result);
}
