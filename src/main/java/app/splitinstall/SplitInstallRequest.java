/*
 * Keeps both lists exactly as given, with no copy; LocalTestingInstaller reads moduleNames from
 * it.
 */
package app.splitinstall;

import java.util.ArrayList;

// The modules (names) and languages (Locales) to install
public final class SplitInstallRequest {
    public final ArrayList moduleNames;
    public final ArrayList languages;

    public SplitInstallRequest(ArrayList moduleNames, ArrayList languages) {
        this.moduleNames = moduleNames;
        this.languages = languages;
    }
}
