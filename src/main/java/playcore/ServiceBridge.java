/*
 * Queues remote calls until the service connects, then runs them in posting order inside the
 * connection callback; once connected, later posts run at once on the posting thread. post and
 * both connection callbacks synchronize on the bridge, so the pending list and the service field
 * never change concurrently. A bind is requested on a post only while bound is false.
 */
package playcore;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import java.util.ArrayList;

// Binds the service on first use and runs the calls once it is connected
public final class ServiceBridge implements ServiceConnection {
    public final Context context;
    public final Intent intent;
    public final ArrayList<RemoteTask> pending = new ArrayList<>();
    public IInterface service;
    public boolean bound;

    public ServiceBridge(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    public final synchronized void post(RemoteTask task) {
        if (service != null) {
            task.run();
            return;
        }
        pending.add(task);
        if (!bound) {
            // bound takes the result of bindService, so a failed bind leaves it false and the next
            // post tries again, while the queued tasks keep waiting for a connection.
            bound = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    public final synchronized void onServiceConnected(ComponentName name, IBinder binder) {
        // queryLocalInterface gives null unless an interface was attached to this binder under
        // that descriptor; while service stays null, later posts keep queueing.
        service = binder.queryLocalInterface(SplitInstallService.DESCRIPTOR);
        for (RemoteTask task : pending) {
            task.run();
        }
        pending.clear();
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        // Only the service is cleared and bound stays true, so later posts queue and wait for a
        // reconnection instead of binding again.
        service = null;
    }
}
