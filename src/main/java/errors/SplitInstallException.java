/*
 * Unchecked, so it can be passed to Tasks.failed without a throws clause.
 */
package errors;

// A split install that failed with a split-install error code
public final class SplitInstallException extends RuntimeException {
    public final int errorCode;

    public SplitInstallException(int errorCode) {
        // Example: -2 gives "Split install error -2".
        super("Split install error " + errorCode);
        this.errorCode = errorCode;
    }
}
