/*
 * Subclasses put their work in execute. run is final and turns any RuntimeException into a failure
 * of the shared TaskSource, so whoever holds that source's task sees the error.
 */
package playcore;

import tasks.TaskSource;

// A call to the bound service; an exception it throws fails its source
public abstract class RemoteTask implements Runnable {
    public final TaskSource source;

    public RemoteTask(TaskSource source) {
        this.source = source;
    }

    public abstract void execute();

    @Override
    public final void run() {
        try {
            execute();
        } catch (RuntimeException e) {
            source.fail(e);
        }
    }
}
