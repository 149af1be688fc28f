/*
 * Keeps only a reference to its owning CastCalls.
 */
package castclient;

// A launchApplication call whose result is reported to its owner
public final class LaunchRequest {
    public final CastCalls owner;

    public LaunchRequest(CastCalls owner) {
        this.owner = owner;
    }
}
