/*
 * Callback contract for a done event, an int status and a parsed event.
 */
package app.splitinstall;

public interface SplitInstallCallbacks {
    void onDone();
    void onStatus(int status);
    void onParsed();
}
