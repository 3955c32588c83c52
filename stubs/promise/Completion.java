// Stand-in for the task library's TaskCompletionSource: completes its task with a result or an error.
package promise;

import tasks.Task;

public final class Completion {
    public final Task<Object> task = new Task<>();

    public void complete(Object result) {
        task.setResult(result);
    }

    public void fail(Exception error) {
        task.setException(error);
    }
}
