/*
 * Maps each module to its language splits and merges them by language for a chosen set of modules.
 */
package app.splitinstall;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

// The language splits of each module: module name to (language to split id)
public final class LanguageSplitMap {
    /**
     * PackageHelper.readLanguageMapping fills this from the app's XML resource.
     */
    public final HashMap<String, HashMap<String, String>> splitsByModule = new HashMap<>();

    // Language to the split ids that the given modules have for it
    public final Map splitsByLanguage(Collection modules) {
        // Example: module a has de→a.de, and module b has de→b.de and fr→b.fr; asking for both
        // gives de→{a.de, b.de} and fr→{b.fr}.
        HashMap<String, HashSet<String>> result = new HashMap<>();
        for (Object module : modules) {
            Map<String, String> splits = splitsByModule.get(module);
            // Module names with no entry are skipped, and an empty collection gives an empty map.
            if (splits != null) {
                for (Map.Entry<String, String> entry : splits.entrySet()) {
                    result.computeIfAbsent(entry.getKey(), k -> new HashSet<>()).add(entry.getValue());
                }
            }
        }
        return result;
    }
}
