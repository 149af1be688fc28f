/*
 * Turns error-code text into its number.
 */
package errors;

public final class ErrorCodes {
    // A split-install error code's name to its number; other text is read as a number
    public static int fromString(String name) {
        // Matching is exact and case-sensitive: "NETWORK_ERROR" gives -6, and "-6" reaches the
        // default and also gives -6.
        return switch (name) {
            case "NO_ERROR" -> 0;
            case "ACTIVE_SESSIONS_LIMIT_EXCEEDED" -> -1;
            case "MODULE_UNAVAILABLE" -> -2;
            case "INVALID_REQUEST" -> -3;
            case "SESSION_NOT_FOUND" -> -4;
            case "API_NOT_AVAILABLE" -> -5;
            case "NETWORK_ERROR" -> -6;
            case "ACCESS_DENIED" -> -7;
            case "INCOMPATIBLE_WITH_EXISTING_SESSION" -> -8;
            case "SERVICE_DIED" -> -9;
            case "INSUFFICIENT_STORAGE" -> -10;
            case "SPLITCOMPAT_VERIFICATION_ERROR" -> -11;
            case "SPLITCOMPAT_EMULATION_ERROR" -> -12;
            case "SPLITCOMPAT_COPY_ERROR" -> -13;
            case "PLAY_STORE_NOT_FOUND" -> -14;
            case "APP_NOT_OWNED" -> -15;
            case "INTERNAL_ERROR" -> -100;
            // Text that is neither a listed name nor an integer throws NumberFormatException, and
            // a null name makes the switch throw NullPointerException.
            default -> Integer.parseInt(name);
        };
    }
}
