/*
 * Wraps one fixed int.
 */
package options;

public final class InstallOption {
    public final int value;

    public InstallOption(int value) {
        this.value = value;
    }
}
