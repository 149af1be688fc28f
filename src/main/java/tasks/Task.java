/*
 * Holds the outcome of an asynchronous call and the callbacks waiting for it. Every listener goes
 * through whenComplete, which runs it at once on a finished task or queues it. finish stores the
 * outcome and then runs the queue in order. Both methods synchronize on the task, so no listener
 * can be added between the change of state and the draining of the queue.
 */
package tasks;

import java.util.ArrayList;

// The result of an asynchronous call; listeners run when it completes (at once if it has)
public final class Task {
    public boolean complete;
    public Object result;
    public Exception exception;
    public final ArrayList<Runnable> pending = new ArrayList<>();

    public final Task addOnSuccessListener(SuccessListener listener) {
        return whenComplete(() -> {
            // A null exception marks success, so a task finished with a null result and no
            // exception still calls its success listeners, passing null.
            if (exception == null) {
                listener.onSuccess(result);
            }
        });
    }

    public final Task addOnFailureListener(FailureListener listener) {
        return whenComplete(() -> {
            if (exception != null) {
                listener.onFailure(exception);
            }
        });
    }

    public final Task addOnCompleteListener(CompletionListener listener) {
        return whenComplete(() -> listener.onComplete(this));
    }

    public final synchronized Task whenComplete(Runnable runnable) {
        if (complete) {
            runnable.run();
        } else {
            pending.add(runnable);
        }
        return this;
    }

    /**
     * Listeners run on the thread that calls finish while it holds the lock. A second finish
     * overwrites the outcome but runs nothing, because the queue was cleared.
     */
    public final synchronized void finish(Object result, Exception exception) {
        this.result = result;
        this.exception = exception;
        complete = true;
        for (Runnable runnable : pending) {
            runnable.run();
        }
        pending.clear();
    }
}
