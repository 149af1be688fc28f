/*
 * Reads which splits the app has installed and separates module splits from config splits. It also
 * parses the XML resource named in the app's meta-data into a LanguageSplitMap. The static methods
 * work on a PackageInfo the caller supplies. readLanguageMapping uses the context's resources and
 * logs through the shared logger when parsing fails.
 */
package app.splitinstall;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.os.Bundle;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import playcore.PlayCoreLogger;

// PackageHelper reads the app's installed splits and its language split map
public final class PackageHelper {
    public static final PlayCoreLogger logger = new PlayCoreLogger("PackageHelper");
    public final Context context;
    public final String packageName;

    public PackageHelper(Context context) {
        this.context = context;
        // Read once here; later calls reuse it.
        this.packageName = context.getPackageName();
    }

    public static HashSet getInstalledSplitIds(PackageInfo packageInfo) {
        // splitNames is null when the app has no splits installed, so that case gives an empty
        // set; either way the result is a new set the caller may change.
        return packageInfo.splitNames == null ? new HashSet() : new HashSet(Arrays.asList(packageInfo.splitNames));
    }

    // Module splits only: config splits ("config.x", "module.config.x") are left out
    public static HashSet getInstalledModules(PackageInfo packageInfo) {
        HashSet<String> modules = new HashSet<>();
        for (String splitId : (HashSet<String>) getInstalledSplitIds(packageInfo)) {
            // Example: "feature" is kept, while "config.en" and "feature.config.de" are dropped.
            if (!splitId.startsWith("config.") && !splitId.contains(".config.")) {
                modules.add(splitId);
            }
        }
        return modules;
    }

    /**
     * Parses the XML resource named by the "com.android.vending.splits" meta-data:
     * splits/module(name)/language/entry(key, split). Null when it is missing or unreadable.
     */
    public final LanguageSplitMap readLanguageMapping(Bundle metaData) {
        // getInt returns 0 for a missing key, and 0 is never a valid resource id, so 0 here means
        // there is no mapping.
        int id = metaData == null ? 0 : metaData.getInt("com.android.vending.splits");
        if (id == 0) {
            return null;
        }
        LanguageSplitMap map = new LanguageSplitMap();
        try {
            XmlPullParser parser = context.getResources().getXml(id);
            // The map of the module tag seen last; each entry tag is added to it.
            HashMap<String, String> splits = null;
            for (int event = parser.next(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                // Other start tags, such as splits and language, are passed over, so only the
                // entry key records the language.
                if (parser.getName().equals("module")) {
                    splits = new HashMap<>();
                    map.splitsByModule.put(parser.getAttributeValue(null, "name"), splits);
                } else if (parser.getName().equals("entry")) {
                    splits.put(parser.getAttributeValue(null, "key"), parser.getAttributeValue(null, "split"));
                }
            }
        } catch (IOException | XmlPullParserException | Resources.NotFoundException e) {
            logger.log("Can't parse languages metadata.");
            return null;
        }
        return map;
    }
}
