package app.splitinstall;

import playcore.SplitInstallCallback;

import tasks.TaskSource;

// StartInstallCallback handles callbacks for split installation
public final class StartInstallCallback extends SplitInstallCallback {
    /**
     * Keeps the same client and completion source that StartInstallTask fails on RemoteException.
     */
    public final SplitClient owner; // SplitClient instance that owns this callback
    public final TaskSource completionSource; // Completion source for async tasks

    // Constructor initializing with parent client and completion source
    public StartInstallCallback(SplitClient client, TaskSource completionSource) {
        super();
        this.owner = client;
        this.completionSource = completionSource;
    }
}
