/*
 * Receives each session state; ListenerRegistry calls it for every state it delivers.
 */
package app.splitinstall;

public interface SplitInstallStateUpdatedListener {
    void onStateUpdate(SplitInstallSessionState state);
}
