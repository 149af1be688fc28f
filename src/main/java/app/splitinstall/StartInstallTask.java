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
        InstallEventLog events = this.resultHolder;
        
        // Convert module names to Bundle objects
        ArrayList list = new ArrayList(this.moduleNames.size());
        Iterator it = this.moduleNames.iterator();
        while (it.hasNext()) {
            String str = (String) it.next();
            Bundle bundle = new Bundle();
            bundle.putString("module_name", str);
            list.add(bundle);
        }
        
        // Convert languages to Bundle objects
        ArrayList list2 = new ArrayList(this.languages.size());
        Iterator it2 = this.languages.iterator();
        while (it2.hasNext()) {
            String str2 = (String) it2.next();
            Bundle bundle2 = new Bundle();
            bundle2.putString("language", str2);
            list2.add(bundle2);
        }
        
        // Modules always precede languages in the combined list.
        list.addAll(list2);
        
        try {
            // Second timed event, recorded just before the remote call.
            events.events.add(new TimedEvent(2, System.currentTimeMillis()));
            ((SplitInstallService) splitClient.bridge.service).startInstall(splitClient.context, list,
                    SplitClient.resultFor(events), new StartInstallCallback(splitClient, source));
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
