// Stand-in for the task library's Continuation: turns a finished task into the next result.
package tasks;

public interface TaskContinuation {
    Object then(Task task);
}
