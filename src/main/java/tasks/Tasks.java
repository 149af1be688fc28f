/*
 * Builds tasks that are already finished, so listeners added to them run immediately on the adding
 * thread.
 */
package tasks;

public final class Tasks {
    public static Task completed(Object result) {
        Task task = new Task();
        task.finish(result, null);
        return task;
    }

    public static Task failed(Exception exception) {
        Task task = new Task();
        task.finish(null, exception);
        return task;
    }
}
