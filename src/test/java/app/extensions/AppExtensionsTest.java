/*
 * Robolectric tests that pin down how AppExtensions' helpers behave on real framework objects:
 * theme choice from preferences and night mode, permission and app-op checks, the equalizer
 * intent, filling a dialog's list, theme attribute lookups, view and fragment helpers, argument
 * checks, logging and BitmaskSlots. Several tests change preferences, qualifiers or permissions
 * partway through and then check how the same call answers differently.
 */
package app.extensions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Process;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import adapters.PlainListAdapter;

import code.name.monkey.retromusic.App;
import code.name.monkey.retromusic.R;
import code.name.monkey.retromusic.helper.MusicPlayerRemote;
import code.name.monkey.retromusic.service.MusicService;
import code.name.monkey.retromusic.service.Playback;
import code.name.monkey.retromusic.util.theme.ThemeMode;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.list.DialogListExtKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import preferences.PreferenceUtil;

@RunWith(RobolectricTestRunner.class)
public class AppExtensionsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes the two keys that the theme lookup reads; commit rather than apply makes the write
     * finish before the next assertion reads it.
     */
    private static void setTheme(String theme, boolean black) {
        PreferenceUtil.INSTANCE.getSharedPreferences().edit()
                .putString("general_theme", theme).putBoolean("black_theme", black).commit();
    }

    @Test
    public void themeModeFollowsPreferencesAndNight() {
        // Before any preference is written, the theme mode defaults to AUTO.
        assertEquals(ThemeMode.AUTO, AppExtensions.getThemeMode(app));
        setTheme("light", false);
        assertEquals(ThemeMode.LIGHT, AppExtensions.getThemeMode(app));
        setTheme("dark", false);
        assertEquals(ThemeMode.DARK, AppExtensions.getThemeMode(app));
        // A dark theme with the black flag set gives BLACK, so the flag turns dark into black.
        setTheme("dark", true);
        assertEquals(ThemeMode.BLACK, AppExtensions.getThemeMode(app));
        // Outside night mode, the black flag does not change an auto theme, which still reports
        // AUTO.
        setTheme("auto", true);
        assertEquals(ThemeMode.AUTO, AppExtensions.getThemeMode(app));
        // An unknown theme string falls back to AUTO instead of failing.
        setTheme("unknown", false);
        assertEquals(ThemeMode.AUTO, AppExtensions.getThemeMode(app));

        // The night qualifier changes the configuration, which isPowerSaveOrNight detects. Auto
        // with black then gives BLACK, while an explicit light choice ignores both night and the
        // black flag.
        RuntimeEnvironment.setQualifiers("+night");
        setTheme("auto", true);
        assertTrue(AppExtensions.isPowerSaveOrNight(app));
        assertEquals(ThemeMode.BLACK, AppExtensions.getThemeMode(app));
        setTheme("light", true);
        assertEquals(ThemeMode.LIGHT, AppExtensions.getThemeMode(app));
    }

    @Test
    public void opPermissionChecksPermissionThenAppOp() {
        String permission = Manifest.permission.ACCESS_FINE_LOCATION;
        // Without a grant, the permission check alone answers DENIED.
        assertEquals(PackageManager.PERMISSION_DENIED, AppExtensions.checkOpPermission(app, permission));

        // Once the permission is granted, the app-op is still at its default, so the result is
        // GRANTED.
        shadowOf(app).grantPermissions(permission);
        assertEquals(PackageManager.PERMISSION_GRANTED, AppExtensions.checkOpPermission(app, permission));

        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // With the permission still granted, setting the matching op to IGNORED for this uid and
        // package gives PERMISSION_DENIED_APP_OP, so the app-op is checked after the permission.
        shadowOf(appOps).setMode(AppOpsManager.permissionToOp(permission), Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(PermissionChecker.PERMISSION_DENIED_APP_OP, AppExtensions.checkOpPermission(app, permission));
    }

    @Test
    public void equalizerOpensForThePlayingSession() {
        // The created service's playback wraps this player, and the equalizer intent is expected
        // to carry the player's audio session id.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        MediaPlayer player = new MediaPlayer();
        service.getPlaybackManager().setPlayback(new Playback(player));

        AppExtensions.openEqualizer(activity);
        // getNextStartedActivityForResult shows that the intent was launched with
        // startActivityForResult.
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL", intent.getAction());
        // A missing extra would come back as -9 and fail the comparison with the player's session
        // id.
        assertEquals(player.getAudioSessionId(), intent.getIntExtra("android.media.extra.AUDIO_SESSION", -9));

        // Without the service the session id is -1; with no app for the intent a toast says so.
        Robolectric.buildService(MusicService.class).create().destroy();
        // After a service is created and destroyed, MusicPlayerRemote reports none, so the next
        // openEqualizer has no playback to take a session from.
        assertNull(MusicPlayerRemote.getMusicService());
        // checkActivities(true) makes starting an activity that nothing resolves throw, and
        // openEqualizer answers that case with the no_equalizer toast.
        shadowOf(app).checkActivities(true);
        AppExtensions.openEqualizer(activity);
        assertEquals(app.getString(R.string.no_equalizer), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Builds a MaterialDialog on a fresh activity. A null adapter leaves the dialog without a
     * list, and updateListItems rejects that with IllegalStateException.
     */
    private MaterialDialog listDialog(RecyclerView.Adapter<?> adapter) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        MaterialDialog dialog = new MaterialDialog(activity, MaterialDialog.getDEFAULT_BEHAVIOR());
        return adapter == null ? dialog : DialogListExtKt.customListAdapter(dialog, adapter, null);
    }

    @Test
    public void listItemsAreReplacedAndDisabledItemsIgnoreTaps() {
        PlainListAdapter adapter = new PlainListAdapter();
        MaterialDialog dialog = listDialog(adapter);
        List<Integer> taps = new ArrayList<>();
        // Sets the items one and two, marks index 1 as disabled through the int array, and records
        // the index of every tap.
        AppExtensions.updateListItems(dialog, null, Arrays.asList("one", "two"), new int[] {1},
                (index, item) -> taps.add(index));

        // The helper updates the adapter already attached instead of replacing it.
        assertSame(adapter, AppExtensions.getRecyclerAdapter(dialog));
        RecyclerView recyclerView = (RecyclerView) dialog.getView().getContentLayout().getRecyclerView();
        // Measuring and laying out at 400 by 400 pixels makes the RecyclerView create its row
        // views, which must exist before a row can be clicked.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 400, 400);
        assertEquals("two", ((TextView) recyclerView.getChildAt(1)).getText().toString());
        // The disabled row is tapped first and row 0 second, yet only 0 is recorded.
        recyclerView.getChildAt(1).performClick();
        recyclerView.getChildAt(0).performClick();
        assertEquals(Arrays.asList(0), taps);

        // Without literal items the array resource is read; a null callback keeps the listener.
        AppExtensions.updateListItems(dialog, android.R.array.emailAddressTypes, null, null, null);
        // The adapter's item count equals the length of the string array read from resources.
        assertEquals(app.getResources().getStringArray(android.R.array.emailAddressTypes).length, adapter.getItemCount());
        assertNotNull(adapter.listener);

        // With neither an array resource nor items there is nothing to show, and the call throws
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> AppExtensions.updateListItems(dialog, null, null, null, null));
        // Items for a dialog that has no list adapter throw IllegalStateException instead of being
        // ignored.
        assertThrows(IllegalStateException.class,
                () -> AppExtensions.updateListItems(listDialog(null), null, Arrays.asList("a"), null, null));
    }

    @Test
    public void themeLookupsGoThroughTheDialogTheme() {
        // A dialog with no list still yields a selector, so the lookup relies on the dialog's
        // theme alone.
        assertNotNull(AppExtensions.getItemSelector(listDialog(null)));
        // The light Material theme has dark primary text and the default Material theme has light
        // text, so the result flips with the theme passed in.
        assertFalse(AppExtensions.isPrimaryTextLight(
                new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents_Light)));
        assertTrue(AppExtensions.isPrimaryTextLight(
                new ContextThemeWrapper(app, com.google.android.material.R.style.Theme_MaterialComponents)));
    }

    @Test
    public void viewHelpers() {
        // The view gets MarginLayoutParams with a 5-pixel top margin, so clearTopMargin has a
        // margin to reset.
        FrameLayout parent = new FrameLayout(app);
        TextView view = new TextView(app);
        ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(10, 10);
        params.topMargin = 5;
        parent.addView(view, params);

        // collapseHeight both sets INVISIBLE, which keeps the view in layout, and sets the layout
        // height to 0.
        AppExtensions.collapseHeight(view);
        assertEquals(View.INVISIBLE, view.getVisibility());
        assertEquals(0, view.getLayoutParams().height);
        AppExtensions.clearTopMargin(view);
        assertEquals(0, ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin);

        LifecycleOwner owner = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // After setViewLifecycleOwner, ViewTreeLifecycleOwner.get on the view finds the same
        // owner.
        AppExtensions.setViewLifecycleOwner(view, owner);
        assertSame(owner, androidx.lifecycle.ViewTreeLifecycleOwner.get(view));

        Fragment fragment = new Fragment();
        // The fragment is tagged on the parent, not on the view, so findAncestorFragment walks up
        // the parents. A view with no parent and no tag throws IllegalStateException.
        parent.setTag(R.id.fragment_container_view_tag, fragment);
        assertSame(fragment, AppExtensions.findAncestorFragment(view));
        assertThrows(IllegalStateException.class, () -> AppExtensions.findAncestorFragment(new View(app)));
    }

    @Test
    public void fragmentHelpers() {
        // The NavHostFragment sits in the activity's container and the child fragment in the nav
        // host's child manager; commitNow makes both present before the lookups run.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        container.setId(R.id.fragment_container);
        activity.setContentView(container);
        NavHostFragment navHost = new NavHostFragment();
        activity.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, navHost).commitNow();
        Fragment child = new Fragment();
        navHost.getChildFragmentManager().beginTransaction()
                .add(R.id.fragment_container, child).commitNow();

        // Both helpers reach the same child: one through the activity's nav host and one by
        // container id in the nav host's child manager.
        assertSame(child, AppExtensions.getNavHostPrimaryFragment(activity));
        assertSame(child, AppExtensions.findChildFragment(navHost, R.id.fragment_container));
        // Both resource helpers are checked against values read straight from Resources; each
        // result is cast to int before the comparison.
        assertEquals(app.getResources().getDimensionPixelSize(R.dimen.mtrl_fab_min_touch_target),
                (int) AppExtensions.getPixelDimension(navHost, R.dimen.mtrl_fab_min_touch_target));
        assertEquals(app.getResources().getInteger(R.integer.mtrl_btn_anim_duration_ms),
                (int) AppExtensions.getIntegerRes((App) app, R.integer.mtrl_btn_anim_duration_ms));

        // The fragment helper shows the string with LENGTH_SHORT.
        AppExtensions.showFragmentToast(navHost, R.string.no_audio_ID);
        assertEquals(app.getString(R.string.no_audio_ID), ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void preconditionsAndLogs() {
        // A true condition passes silently; false throws with the given string as the message.
        AppExtensions.checkArgument("bad", true);
        assertEquals("bad", assertThrows(IllegalArgumentException.class,
                () -> AppExtensions.checkArgument("bad", false)).getMessage());
        // Zero counts as non-negative, and -1 throws.
        AppExtensions.checkNonNegative(0);
        assertThrows(IllegalArgumentException.class, () -> AppExtensions.checkNonNegative(-1));
        // checkNotNull throws NullPointerException with the given string as its message.
        assertEquals("gone", assertThrows(NullPointerException.class,
                () -> AppExtensions.checkNotNull(null, "gone")).getMessage());

        // Both helpers log under the caller's simple class name as the tag. The exception entry's
        // message is the literal Error, and the plain message is logged at ERROR level.
        AppExtensions.logError(this, new Exception());
        AppExtensions.logMessage(this, "hello");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AppExtensionsTest");
        assertEquals("Error", logs.get(0).msg);
        assertEquals("hello", logs.get(1).msg);
        assertEquals(Log.ERROR, logs.get(1).type);
    }

    @Test
    public void bitmaskSlotsRecordSetSlots() {
        // A new BitmaskSlots reads 0xFFFF. Setting slot 7 to 42 puts bit 7 in mask, 128, and makes
        // getValue return 42. Slots 10 and -1 leave the mask unchanged.
        BitmaskSlots slots = new BitmaskSlots();
        assertEquals(0xFFFF, slots.getValue());
        slots.setValue(7, 42);
        slots.setValue(10, 1);
        slots.setValue(-1, 1);
        assertEquals(42, slots.getValue());
        assertEquals(1 << 7, slots.mask);
    }
}
