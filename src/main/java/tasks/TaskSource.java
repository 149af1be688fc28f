/*
 * Lets the producer finish the task it owns: complete sets a result, and fail sets an exception
 * with a null result.
 */
package tasks;

// Completes or fails its task
public final class TaskSource {
    public final Task task = new Task();

    public final void complete(Object result) {
        task.finish(result, null);
    }

    public final void fail(Exception exception) {
        task.finish(null, exception);
    }

    public final Task getTask() {
        return task;
    }
}
