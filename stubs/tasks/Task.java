// Stand-in for the task library's Task: completes once; listeners hear of it on the main Looper.
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import net.FailureCallback;
import net.SuccessCallback;

public class Task<T> {
    private final List<SuccessCallback> successListeners = new ArrayList<>();
    private final List<FailureCallback> failureListeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public synchronized T getResult() {
        if (!complete) throw new IllegalStateException("Task is not yet complete");
        if (exception != null) throw new IllegalStateException(exception);
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    /** Adds a success listener. */
    public synchronized Task<T> e(SuccessCallback listener) {
        successListeners.add(listener);
        if (complete) notifyListeners();
        return this;
    }

    /** Adds a failure listener. */
    public synchronized Task<T> c(FailureCallback listener) {
        failureListeners.add(listener);
        if (complete) notifyListeners();
        return this;
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception error) {
        finish(null, error);
    }

    private synchronized void finish(T value, Exception error) {
        if (complete) throw new IllegalStateException("Task is already complete");
        complete = true;
        result = value;
        exception = error;
        notifyListeners();
    }

    private void notifyListeners() {
        List<SuccessCallback> onSuccess = new ArrayList<>(successListeners);
        List<FailureCallback> onFailure = new ArrayList<>(failureListeners);
        successListeners.clear();
        failureListeners.clear();
        T value = result;
        Exception error = exception;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                for (SuccessCallback listener : onSuccess) listener.onSuccess(value);
            } else {
                for (FailureCallback listener : onFailure) listener.onFailure(error);
            }
        });
    }
}
