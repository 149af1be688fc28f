/*
 * Decides for each SplitInstallRequest whether the requested languages and modules are already
 * present. If they are, it posts the request to the main thread and returns a task already
 * completed with 0. Otherwise it removes the requested modules from the emulated uninstall list
 * and forwards the request to SplitClient.startInstall with language tags and an event log.
 * Listener registration delegates to the shared SplitInstallListenerRegistry.
 */
package app.splitinstall;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.InstallEventLog;

import code.name.monkey.retromusic.extensions.InstallStateListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import playcore.TimedEvent;
import runnables.SwitchRunnable;
import tasks.Task;
import tasks.Tasks;

// SplitInstallManagerImpl manages split APK installation in the app
public final class SplitInstallManagerImpl implements SplitInstaller {
    public final SplitClient client; // Client for split installation operations
    public final SplitInstallListenerRegistry registry; // Registry for installation state updates
    public final PackageHelper packageHelper; // Helper for package-related operations
    public final EmulatedModulesStore emulatedModules; // Store for emulated modules
    public final Handler mainHandler = new Handler(Looper.getMainLooper()); // Main thread handler

    public SplitInstallManagerImpl(
        SplitClient client,
        SplitInstallListenerRegistry registry,
        PackageHelper packageHelper,
        EmulatedModulesStore emulatedModules
    ) {
        this.client = client;
        this.registry = registry;
        this.packageHelper = packageHelper;
        this.emulatedModules = emulatedModules;
    }

    /**
     * Converts each Locale to its language tag in order, so Locale("en", "US") becomes "en-US"; an
     * empty list gives an empty list.
     */
    public static ArrayList toLanguageTags(ArrayList languages) {
        ArrayList languageTags = new ArrayList(languages.size());
        Iterator iterator = languages.iterator();
        while (iterator.hasNext()) {
            Locale locale = (Locale) iterator.next();
            languageTags.add(locale.toLanguageTag());
        }
        return languageTags;
    }

    @Override
    public final Task startInstall(SplitInstallRequest request) {
        // A fresh log per request: event 1 is stamped with the start time, and the log goes on to
        // the client so later steps can append their own events.
        InstallEventLog eventLog = new InstallEventLog();
        eventLog.events.add(new TimedEvent(1, System.currentTimeMillis()));
        ArrayList languages = request.languages;
        PackageInfo info = null;
        // The labelled block lets a missing language jump straight to the install path with break,
        // skipping the module check.
        installCheck: {
            // Check if languages are already installed
            if (!languages.isEmpty()) {
                PackageHelper helper = this.packageHelper;
                PackageInfo packageInfo;
                try {
                    // GET_META_DATA is needed so applicationInfo.metaData is filled in for
                    // readLanguageMapping.
                    packageInfo = helper.context.getPackageManager().getPackageInfo(helper.packageName,
                            PackageManager.GET_META_DATA);
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package leaves packageInfo null, which makes availableLanguages
                    // null and skips the language check instead of forcing an install.
                    PackageHelper.logger.log("App is not found in PackageManager");
                    packageInfo = null;
                }
                HashSet availableLanguages;
                ApplicationInfo applicationInfo;
                LanguageSplitMap languageSplits;
                if (packageInfo != null && (applicationInfo = packageInfo.applicationInfo) != null
                        && (languageSplits = helper.readLanguageMapping(applicationInfo.metaData)) != null) {
                    availableLanguages = new HashSet<>();
                    HashSet splitIds = PackageHelper.getInstalledSplitIds(packageInfo);
                    // Adding the empty string to both sets lets mapping entries that use "" match
                    // as already installed.
                    splitIds.add("");
                    HashSet modules = PackageHelper.getInstalledModules(packageInfo);
                    modules.add("");
                    for (Map.Entry entry : (Set<Map.Entry>) languageSplits.splitsByLanguage(modules).entrySet()) {
                        // A language counts as available only when every split it maps to is
                        // installed; for example, "fr" mapped to [config.fr] needs config.fr among
                        // the installed split ids.
                        if (splitIds.containsAll((Collection) entry.getValue())) {
                            availableLanguages.add((String) entry.getKey());
                        }
                    }
                } else {
                    availableLanguages = null;
                }
                if (availableLanguages != null) {
                    HashSet requestedLanguages = new HashSet<>();
                    Iterator iterator = languages.iterator();
                    while (iterator.hasNext()) {
                        // Only the language part is compared, so a request for Locale fr-CA is
                        // satisfied by an available "fr" entry.
                        requestedLanguages.add(((Locale) iterator.next()).getLanguage());
                    }
                    if (!availableLanguages.containsAll(requestedLanguages)) {
                        break installCheck;
                    }
                }
            }

            // Check if modules are already installed
            ArrayList moduleNames = request.moduleNames;
            PackageHelper helper = this.packageHelper;
            try {
                info = helper.context.getPackageManager().getPackageInfo(helper.packageName,
                        PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                PackageHelper.logger.log("App is not found in PackageManager");
            }
            // If the package info cannot be read, the set is empty, so any non-empty module list
            // goes to the install path while an empty list still passes containsAll.
            HashSet installedModules = info != null && info.applicationInfo != null
                    ? PackageHelper.getInstalledModules(info) : new HashSet<>();
            // A module still on the emulated uninstall list is treated as not installed, so the
            // request goes through the install path even when PackageManager lists that module.
            if (installedModules.containsAll(moduleNames) &&
                Collections.disjoint(request.moduleNames, emulatedModules.getModulesToUninstall())) {

                // Hand the request to the main thread
                mainHandler.post(new SwitchRunnable(this, 2, request));
                // Returns at once with 0; the posted SwitchRunnable of kind 2 runs later on the
                // main thread.
                return Tasks.completed(0);
            }
        }

        // Remove modules from emulated modules store
        EmulatedModulesStore store = this.emulatedModules;
        ArrayList requestedModules = request.moduleNames;
        // This is the same class lock that getModulesToUninstall takes, and the lock is reentrant,
        // so the read, filter and write happen as one step for every caller of that method.
        synchronized (EmulatedModulesStore.class) {
            Collection modulesToUninstall = store.getModulesToUninstall();
            HashSet<String> remaining = new HashSet<>();
            boolean removedAny = false;
            // Copies each name not in the request into a new set; for example, stored {a, b} with
            // request [b] leaves {a} and sets removedAny.
            for (String module : (Collection<String>) modulesToUninstall) {
                if (requestedModules.contains(module)) {
                    removedAny = true;
                    continue;
                }
                remaining.add(module);
            }
            // Writes only when something was removed; apply saves asynchronously, and a write
            // failure does not stop the install.
            if (removedAny) {
                try {
                    store.context.getSharedPreferences("playcore_split_install_internal", Context.MODE_PRIVATE).edit()
                            .putStringSet("modules_to_uninstall_if_emulated", remaining).apply();
                } catch (Exception e) {
                    // Keep going if the preferences cannot be written
                }
            }
        }
        // The requested modules go out as names and the languages as tag strings; the returned
        // task is whatever the client produces.
        return client.startInstall(request.moduleNames, toLanguageTags(request.languages), eventLog);
    }

    @Override
    public final synchronized void registerListener(InstallStateListener listener) {
        registry.addListener(listener);
    }

    @Override
    public final synchronized void unregisterListener(SplitInstallStateUpdatedListener listener) {
        registry.removeListener(listener);
    }
}
