/*
 * Callback that receives the finished task itself, whether it succeeded or failed.
 */
package tasks;

public interface CompletionListener {
    void onComplete(Task task);
}
