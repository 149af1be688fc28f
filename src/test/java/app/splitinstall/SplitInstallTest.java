/*
 * Robolectric tests that drive the split installer through two routes. In one, a
 * StoreSplitInstallService is registered for the store's bind intent. In the other, under local
 * testing, the app's metadata names a folder that holds the split files and an XML error config.
 * Every test checks two outputs: the task outcomes gathered in results and the session states that
 * the registered listener adds to states.
 */
package app.splitinstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import code.name.monkey.retromusic.R;
import code.name.monkey.retromusic.extensions.InstallStateListener;

import errors.SplitInstallException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import playcore.SplitInstallCallback;

import store.StoreSplitInstallService;

import tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class SplitInstallTest {
    private Application app;
    private PackageInfo info;
    private final List<SplitInstallSessionState> states = new ArrayList<>();
    private final List<Object> results = new ArrayList<>();
    private final InstallStateListener listener = new InstallStateListener(
            state -> states.add((SplitInstallSessionState) state));

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Every test starts with empty metadata, so local testing and the splits resource stay off
        // until a test sets them.
        info.applicationInfo.metaData = new Bundle();
        // The registry is held in a static field; clearing it keeps listeners from an earlier test
        // away from this test's states.
        SplitInstallListenerRegistry.instance = null;
    }

    // The installer the app gets, with a listener that records the states
    private SplitInstaller installer() {
        SplitInstaller installer = (SplitInstaller) new SplitInstallComponent(new ContextModule(app)).installer.get();
        installer.registerListener(listener);
        return installer;
    }

    // Starts an install; the task's result or error goes to results once the main thread is idle
    private void install(SplitInstaller installer, List<String> modules, Locale... languages) {
        Task task = installer.startInstall(new SplitInstallRequest(new ArrayList<>(modules),
                new ArrayList<>(Arrays.asList(languages))));
        // Session ids and exceptions share one list, so tests cast each entry by what they expect
        // at that position.
        task.addOnSuccessListener(results::add).addOnFailureListener(results::add);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void bindStore(StoreSplitInstallService service) {
        // The service object is returned only for an intent that matches the installer's bind
        // intent, with the same action and package.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.google.android.play.core.splitinstall.BIND_SPLIT_INSTALL_SERVICE").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "SplitInstallService"), service);
    }

    private List<Integer> statuses() {
        List<Integer> statuses = new ArrayList<>();
        for (SplitInstallSessionState state : states) {
            statuses.add(state.status);
        }
        return statuses;
    }

    // Through the app store's service

    @Test
    public void installedModuleAnswersAtOnce() {
        // The requested module is already a split of the installed package, so the install answers
        // with session 0 and a single state of status 5 even though no store is bound.
        info.splitNames = new String[] {"search"};
        install(installer(), List.of("search"));
        assertEquals(List.of(0), results);
        assertEquals(List.of(5), statuses());
        assertEquals(List.of("search"), states.get(0).moduleNames);
    }

    @Test
    public void newModuleGoesToStore() {
        // chat and news are both marked for uninstall; after chat is installed through the store,
        // only news remains marked.
        app.getSharedPreferences("playcore_split_install_internal", 0).edit()
                .putStringSet("modules_to_uninstall_if_emulated", Set.of("chat", "news")).commit();
        bindStore(new StoreSplitInstallService());
        install(installer(), List.of("chat"));
        assertEquals(List.of(1), results);
        // The store answers with session 1, and the listener sees statuses 1, 2 and 5, the last
        // naming chat.
        assertEquals(List.of(1, 2, 5), statuses());
        assertEquals(List.of("chat"), states.get(2).moduleNames);
        assertEquals(Set.of("news"), new EmulatedModulesStore(app).getModulesToUninstall());
    }

    @Test
    public void missingLanguageGoesToStore() {
        // fr needs config.fr, which is not installed
        info.applicationInfo.metaData.putInt("com.android.vending.splits", R.xml.splits0);
        bindStore(new StoreSplitInstallService());
        // No module is named, so only the missing language sends this request to the store, which
        // answers with session 1.
        install(installer(), List.of(), Locale.FRENCH);
        assertEquals(List.of(1), results);
    }

    @Test
    public void failingStoreFailsTask() {
        // This store throws RemoteException for the module gone and reports error -2 through the
        // callback for any other module.
        bindStore(new StoreSplitInstallService() {
            @Override
            public void startInstall(Context context, List<Bundle> modules, Bundle params, SplitInstallCallback callback)
                    throws RemoteException {
                if (modules.get(0).getString("module_name").equals("gone")) {
                    throw new RemoteException();
                }
                callback.onError(-2);
            }
        });
        SplitInstaller installer = installer();
        install(installer, List.of("chat"));
        install(installer, List.of("gone"));
        // An error sent through the callback arrives as a SplitInstallException with that code. A
        // thrown RemoteException fails the task with an exception whose cause is that
        // RemoteException.
        assertEquals(-2, ((SplitInstallException) results.get(0)).errorCode);
        assertTrue(((Exception) results.get(1)).getCause() instanceof RemoteException);
    }

    // Under local testing

    private void localDir(String config, String... splits) throws IOException {
        // The metadata names a folder under the app's external files dir. The config is wrapped in
        // the two outer elements, so tests pass only split-install-error entries, and each split
        // becomes an empty .apk file.
        info.applicationInfo.metaData.putString("local_testing_dir", "local");
        File dir = new File(app.getExternalFilesDir(null), "local");
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "local_testing_config.xml"))) {
            writer.write("<local-testing-config><split-install-errors>" + config
                    + "</split-install-errors></local-testing-config>");
        }
        for (String split : splits) {
            new File(dir, split + ".apk").createNewFile();
        }
    }

    @Test
    public void configErrorFailsInstall() throws IOException {
        // The error name ACCESS_DENIED yields code -7, and the install fails before any session
        // state is reported.
        localDir("<split-install-error module=\"chat\" errorCode=\"ACCESS_DENIED\"/>", "chat");
        install(installer(), List.of("chat"));
        assertEquals(-7, ((SplitInstallException) results.get(0)).errorCode);
        assertTrue(states.isEmpty());
    }

    @Test
    public void splitInFolderInstalls() throws IOException {
        // An empty config lists no errors and chat.apk exists, so the install succeeds with
        // session 1 and statuses 1, 2 and 5.
        localDir("", "chat");
        SplitInstaller installer = installer();
        install(installer, List.of("chat"));
        assertEquals(List.of(1), results);
        assertEquals(List.of(1, 2, 5), statuses());
        // After unregistering, a second install still succeeds with session 2 but adds no states.
        // The listener is gone, and session ids keep counting.
        installer.unregisterListener(listener);
        install(installer, List.of("chat"));
        assertEquals(List.of(1, 2), results);
        assertEquals(List.of(1, 2, 5), statuses());
    }

    @Test
    public void missingSplitFails() throws IOException {
        localDir("", "chat");
        // news has no apk in the folder, so the task fails with -2.
        install(installer(), List.of("news"));
        assertEquals(-2, ((SplitInstallException) results.get(0)).errorCode);
    }

    @Test
    public void errorWithoutAttributesIsIgnored() throws IOException {
        // An error element without errorCode is logged and skipped instead of failing the parse,
        // so the install still succeeds.
        localDir("<split-install-error module=\"chat\"/>", "chat");
        install(installer(), List.of("chat"));
        assertEquals(List.of(1), results);
        // The message is logged under the PlayCore tag that every PlayCoreLogger writes to.
        assertTrue(ShadowLog.getLogsForTag("PlayCore").get(0).msg
                .contains("'split-install-error' element does not contain 'module'/'errorCode' attributes."));
    }
}
