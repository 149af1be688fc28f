/*
 * Wraps a raw, mutable HashMap that splitInstallErrors returns directly, so writing through the
 * returned map changes the config.
 */
package xml;

import java.util.HashMap;
import java.util.Map;

// The local testing config: the error code each listed module fails with
public final class LocalTestingConfig {
    public final HashMap errors = new HashMap();

    public final Map splitInstallErrors() {
        return errors;
    }
}
