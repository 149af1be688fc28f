package app.splitinstall;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.app.InstallEventLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import playcore.PlayCoreLogger;
import playcore.RemoteTask;
import playcore.SplitInstallService;
import playcore.TimedEvent;

import tasks.TaskSource;

// StartInstallTask handles the installation of split APKs
public final class StartInstallTask extends RemoteTask {
    public final SplitClient owner; // SplitClient instance that owns this task
    public final Collection moduleNames; // Names of modules to install
    public final Collection languages; // Languages to install
    public final InstallEventLog resultHolder; // Holder for installation events
    public final TaskSource completionSource; // Completion source for async tasks

    public StartInstallTask(
        SplitClient owner, 
        TaskSource taskSource, 
        ArrayList moduleNames, 
        ArrayList languages, 
        InstallEventLog resultHolder, 
        TaskSource completionSource
    ) {
        super(taskSource);
        this.owner = owner;
        this.moduleNames = moduleNames;
        this.languages = languages;
        this.resultHolder = resultHolder;
        this.completionSource = completionSource;
    }

    @Override
    public final void execute() {
        SplitClient splitClient = this.owner;
        TaskSource source = this.completionSource;
        InstallEventLog eventLog = this.resultHolder;
        
        // Convert module names to Bundle objects
        ArrayList splitBundles = new ArrayList(this.moduleNames.size());
        Iterator moduleIterator = this.moduleNames.iterator();
        while (moduleIterator.hasNext()) {
            String moduleName = (String) moduleIterator.next();
            Bundle bundle = new Bundle();
            bundle.putString("module_name", moduleName);
            splitBundles.add(bundle);
        }
        
        // Convert languages to Bundle objects
        ArrayList languageBundles = new ArrayList(this.languages.size());
        Iterator languageIterator = this.languages.iterator();
        while (languageIterator.hasNext()) {
            String language = (String) languageIterator.next();
            Bundle languageBundle = new Bundle();
            languageBundle.putString("language", language);
            languageBundles.add(languageBundle);
        }
        
        // Modules always precede languages in the combined list.
        splitBundles.addAll(languageBundles);
        
        try {
            // Second timed event, recorded just before the remote call.
            eventLog.events.add(new TimedEvent(2, System.currentTimeMillis()));
            ((SplitInstallService) splitClient.bridge.service).startInstall(splitClient.context,
                    splitBundles, SplitClient.resultFor(eventLog), new StartInstallCallback(splitClient, source));
        } catch (RemoteException e) {
            if (Log.isLoggable("PlayCore", Log.ERROR)) {
                Log.e("PlayCore", PlayCoreLogger.format(SplitClient.logger.tag, "startInstall(%s,%s)",
                        new Object[] {this.moduleNames, this.languages}), e);
            }
            // Only RemoteException fails the source, wrapped in RuntimeException; it is logged
            // only when the PlayCore tag is loggable at ERROR.
            source.fail(new RuntimeException(e));
        }
    }
}
