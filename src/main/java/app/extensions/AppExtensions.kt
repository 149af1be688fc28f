/*
 * Gathers dex-install, lifecycle and UI helpers on one class whose instances hold no state of
 * their own. The instance methods hand their work to DexInstallHelper, NativeLibraryPaths and
 * ReflectiveCalls, and install gives the helper a fresh AppExtensions. The static helpers each
 * stand alone: they update dialog lists, adjust layout params, check preconditions, check a
 * permission together with its app op, choose a theme mode, open the equalizer, and show toasts
 * and logs. The companion also holds fixed attribute arrays and several shared AppExtensions
 * instances, and no helper here depends on another being called first.
 */
package app.extensions

import adapters.PlainListAdapter
import appops.AppOpsApi23
import appops.AppOpsApi29
import callbacks.ItemListener
import dexloading.DexElementsMaker
import dexloading.DexInstallHelper
import dexloading.DexInstallTarget
import hooks.ExtensionPoint
import loader.LoadCallback
import options.InstallOption
import preferences.PreferenceUtil
import util.ToastUtil

import android.app.AppOpsManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.drawable.Drawable
import android.graphics.drawable.RippleDrawable
import android.media.audiofx.AudioEffect
import android.os.Binder
import android.os.Build
import android.os.PowerManager
import android.os.Process
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.StringPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.ReflectiveCalls
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.core.util.ObjectsCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import code.name.monkey.retromusic.App
import code.name.monkey.retromusic.R
import code.name.monkey.retromusic.helper.MusicPlayerRemote
import code.name.monkey.retromusic.util.theme.ThemeMode

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.utils.MDUtil
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.google.android.gms.internal.cast.p4_2
import com.google.android.gms.internal.cast.q4_2

import java.io.File
import java.util.ArrayList
import java.util.HashSet

import kotlinx.coroutines.internal.NamedSymbol

/**
 * Implements every interface with forwarding or empty methods, so any instance, fresh or shared,
 * behaves the same.
 */
class AppExtensions() : DexInstaller, Lifecycle, p4_2, DexElementsMaker, DexInstallTarget,
    ExtensionPoint, q4_2 {
    /**
     * Calls "makePathElements" on dexPathList through ReflectiveCalls.invoke; a result that is not an object array
     * throws ClassCastException at this cast.
     */
    override fun makePathElements(
        dexPathList: Any?,
        files: ArrayList<File>,
        optimizedDirectory: File?,
        suppressedExceptions: ArrayList<Throwable>
    ): Array<Any?> {
        return ReflectiveCalls.invoke(dexPathList, "makePathElements", List::class.java, files, optimizedDirectory, List::class.java, suppressedExceptions) as Array<Any?>
    }

    override fun addListener(listener: LifecycleListener) {
        // Starts the listener at once and keeps no reference to it, so it never receives later
        // lifecycle events.
        listener.onStart()
    }

    override fun install(classLoader: ClassLoader, path: File, dir: File, markerFile: Boolean
    ): Boolean {

        // Builds a new AppExtensions for each call and passes it to the helper with the fixed
        // "path" name and InstallOption(5); the helper's result is returned as is.
        return DexInstallHelper.install(classLoader, path, dir, markerFile, AppExtensions(), "path", InstallOption(5))
    }

    /**
     * Left empty because addListener keeps nothing that could be removed.
     */
    override fun removeListener(listener: LifecycleListener) {
    }

    override fun addNativeLibraryPaths(classLoader: ClassLoader, libraryPaths: HashSet<String>) {
        // A new LoadCallback is made for every call.
        com.bumptech.glide.manager.NativeLibraryPaths.add(classLoader, libraryPaths, LoadCallback())
    }

    companion object {



        /**
         * Replaces a plain list dialog's items and refreshes it. Literal items take precedence
         * over the string-array resource, and the listener is swapped only when callback is
         * non-null. When indices are given, the adapter refreshes a second time after they are
         * applied.
         */
        @JvmStatic
        fun updateListItems(
            dialog: MaterialDialog,
            res: Int?,
            items: List<CharSequence>?,
            indices: IntArray?,
            callback: ItemListener?
        ) {
            if (res == null && items == null) {
                throw IllegalArgumentException("updateListItems: You must specify a resource ID or literal value")
            }
            // With items null and res set, the string array is loaded through windowContext and
            // turned into a list; the check above guarantees one of the two is present.
            val listItems = items
                ?: (if (res != null) dialog.windowContext.resources.getStringArray(res) else arrayOf<String>())
                    .toList()
            val adapter = getRecyclerAdapter(dialog)
            // A null adapter (no recycler view) also fails this check and throws.
            if (adapter !is PlainListAdapter) {
                throw IllegalStateException("updateListItems(...) can't be used before you've created a plain list dialog.")
            } else {
                adapter.items = listItems
                if (callback != null) {
                    adapter.listener = callback
                }
                adapter.refresh()
                if (indices != null) {
                    adapter.indices = indices
                    adapter.refresh()
                }
            }
        }

        @JvmStatic
        fun collapseHeight(view: View) {

            // INVISIBLE keeps the view in the layout, so zeroing the height is what actually frees
            // its space.
            view.visibility = View.INVISIBLE
            // Throws ClassCastException when the parent's layout params are not
            // MarginLayoutParams.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.height = 0
            // Assigning the params back makes the view request a new layout pass; changing the
            // field alone would not.
            view.layoutParams = params
        }

        @JvmStatic
        fun checkArgument(errorMessage: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage)
            }
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkNotNull(obj: Any?, message: String) {
            if (obj == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Returns PERMISSION_DENIED or PERMISSION_GRANTED, or PERMISSION_DENIED_APP_OP when the
         * permission is granted but its app op is not allowed. The app op is checked only after the
         * runtime permission passes.
         */
        @JvmStatic
        fun checkOpPermission(context: Context, permission: String): Int {
            val pid = Process.myPid()
            val uid = Process.myUid()

            var packageName: String? = context.packageName

            // Checks the runtime permission for this process's own pid and uid.
            var status = context.checkPermission(permission, pid, uid)
            if (status != PackageManager.PERMISSION_DENIED) {
                // Below API 23 no op is looked up, so a granted permission skips the app-op check
                // and returns GRANTED.
                val op = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    AppOpsApi23.permissionToOp(permission) else null

                if (op != null) {
                    // Used only when the context has no package name: the first package that
                    // shares this uid stands in, and a uid with no packages is denied.
                    if (packageName == null) {
                        val packageNames = context.packageManager.getPackagesForUid(uid)
                        if (packageNames == null || packageNames.size <= 0) {
                            return PackageManager.PERMISSION_DENIED
                        }
                        packageName = packageNames[0]
                    }
                    // uid is always this process's uid, so the branch depends on the package name.
                    // It matches when the name came from the context, and it fails when the name
                    // came from getPackagesForUid, because context.packageName was null.
                    status = if (Process.myUid() == uid &&
                        ObjectsCompat.equals(context.packageName, packageName)
                    ) {
                        when {
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                                val appOpsService = AppOpsApi29.getAppOpsManager(context)
                                // On API 29 and up, the op must be allowed for the Binder calling
                                // uid and then again for this uid under the context's op package
                                // name. A first result other than MODE_ALLOWED is returned without
                                // the second check.
                                var opMode = AppOpsApi29.checkOpNoThrow(
                                    appOpsService, op,
                                    Binder.getCallingUid(), packageName
                                )
                                if (opMode == AppOpsManager.MODE_ALLOWED) {
                                    opMode = AppOpsApi29.checkOpNoThrow(
                                        appOpsService,
                                        op,
                                        uid,
                                        AppOpsApi29.getOpPackageName(context)
                                    )
                                }
                                opMode
                            }
                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                                val appOpsService = AppOpsApi23.getSystemService(context, AppOpsManager::class.java)
                                // On API 23 to 28, the proxy op is noted for packageName and its
                                // mode becomes the status.
                                AppOpsApi23.noteProxyOpNoThrow(appOpsService, op, packageName)
                            }
                            else -> {
                                AppOpsManager.MODE_IGNORED
                            }
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            val appOpsService = AppOpsApi23.getSystemService(context, AppOpsManager::class.java)
                            AppOpsApi23.noteProxyOpNoThrow(appOpsService, op, packageName)
                        } else {
                            AppOpsManager.MODE_IGNORED
                        }
                    }
                    if (status != AppOpsManager.MODE_ALLOWED) {
                        // Permission is granted, but the matching app op is not
                        return PermissionChecker.PERMISSION_DENIED_APP_OP
                    }
                }
                // Any status other than DENIED reaching this point becomes GRANTED, whether no op
                // applied or the op was allowed.
                status = PackageManager.PERMISSION_GRANTED
            }
            return status
        }



        @JvmStatic
        fun clearTopMargin(view: TextView) {
            // The cast throws unless the params are MarginLayoutParams.
            val params: ViewGroup.MarginLayoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = 0
            view.layoutParams = params
            // Asks the parent to lay out again; the view must be attached, or parent is null and
            // this call throws.
            view.parent.requestLayout()
        }

        @JvmStatic
        fun getNavHostPrimaryFragment(activity: AppCompatActivity): Fragment =
            activity.supportFragmentManager.findFragmentById(R.id.fragment_container).let {
                (it as NavHostFragment).childFragmentManager.fragments.first()
            }

        @JvmStatic
        fun getPixelDimension(fragment: Fragment, res: Int) = fragment.resources.getDimensionPixelSize(res)


        @JvmStatic
        fun getThemeMode(context: Context): ThemeMode {
            // Battery saver or system night mode counts as a dark context here.
            val powerSaveOrNight = isPowerSaveOrNight(context)
            val sharedPreferences = PreferenceUtil.sharedPreferences
            // A missing general_theme reads as "auto".
            val theme = StringPreferences.get(sharedPreferences, "general_theme", "auto")
            return when {
                // Branch order matters. With black_theme on and theme "auto", battery saver gives
                // BLACK, while a light, non-saving context falls through to AUTO. With theme
                // "light", LIGHT wins even when black_theme is on, and "dark" plus black_theme is
                // always BLACK.
                sharedPreferences.getBoolean("black_theme", false) && powerSaveOrNight && theme != "light" -> ThemeMode.BLACK
                sharedPreferences.getBoolean("black_theme", false) && theme == "dark" -> ThemeMode.BLACK
                theme == "light" -> ThemeMode.LIGHT
                theme == "dark" -> ThemeMode.DARK
                theme == "auto" -> ThemeMode.AUTO
                else -> ThemeMode.AUTO
            }
        }

        @JvmStatic
        fun getIntegerRes(context: App, resId: Int) = context.resources.getInteger(resId)

        @JvmStatic
        fun getItemSelector(dialog: MaterialDialog): Drawable? {
            // Only a RippleDrawable is tinted; other drawables, and null, are returned untouched.
            val drawable = MDUtil.resolveDrawable(dialog.context, attr = R.attr.md_item_selector)
            if (drawable is RippleDrawable) {
                val color = MDUtil.resolveColor(dialog.windowContext, attr = R.attr.md_ripple_color)
                // A resolved ripple color of 0 means no override, and the drawable keeps its own
                // ripple color.
                if (color != 0) {
                    drawable.setColor(ColorStateList.valueOf(color))
                }
            }
            return drawable
        }

        @JvmStatic
        fun getRecyclerAdapter(dialog: MaterialDialog): RecyclerView.Adapter<*>? {
            // Returns null when the dialog has no recycler view or the view has no adapter yet.
            return dialog.view.contentLayout.recyclerView?.adapter
        }


        @JvmField
        val layerDrawableAttrs = intArrayOf(
            android.R.attr.dither,
            android.R.attr.visible,
            android.R.attr.variablePadding,
            android.R.attr.constantSize,
            android.R.attr.enterFadeDuration,
            android.R.attr.exitFadeDuration
        )
        @JvmField
        val itemAttrs = intArrayOf(android.R.attr.id, android.R.attr.drawable)
        @JvmField
        val transitionAttrs =
            intArrayOf(android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible)

        @JvmStatic
        fun isPrimaryTextLight(context: Context): Boolean = !MDUtil.run {
            resolveColor(context, attr = android.R.attr.textColorPrimary).isColorDark(0.5)
        }

        @JvmStatic
        fun isPowerSaveOrNight(context: Context): Boolean {
            val pm = ContextCompat.getSystemService(context, PowerManager::class.java)
            // A missing PowerManager counts as no battery saver. The non-short-circuit or
            // evaluates both parts, so night mode alone (UI_MODE_NIGHT_YES) is enough to return
            // true.
            return (if (pm != null) pm.isPowerSaveMode else false) or
                    (context.resources.configuration.uiMode and
                            Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
        }

        @JvmStatic
        fun Fragment.showToast(duration: Int = Toast.LENGTH_SHORT, message: String) {
            Toast.makeText(requireContext(), message, duration).show()
        }

        @JvmStatic
        fun View.findAncestorFragment(): Fragment {
            var view: View? = this
            while (view != null) {
                val fragment = view.getTag(R.id.fragment_container_view_tag) as? Fragment
                if (fragment != null) {
                    return fragment
                }
                val parent = view.parent
                view = if (parent is View) parent else null
            }
            throw IllegalStateException("View $this does not have a Fragment set")
        }

        @JvmStatic
        fun requireMessage(msg: String, source: Any) {
            // Intentionally does nothing.
        }

        @JvmStatic
        fun Fragment.findChildFragment(res: Int) = childFragmentManager.findFragmentById(res)

        @JvmStatic
        fun Any.logError(e: Exception) {
            // The tag is the receiver's runtime simple class name, and a null exception message is
            // logged as "Error".
            Log.e(this.javaClass.simpleName, e.message ?: "Error")
        }

        @JvmStatic
        fun Any.logMessage(msg: String) {
            // Logs at error level too, so plain messages show up among errors.
            Log.e(this.javaClass.simpleName, msg)
        }

        @JvmStatic
        fun View.setViewLifecycleOwner(viewLifecycleOwner: LifecycleOwner) {
            // Stores the owner as a view tag, replacing any owner set earlier under the same key.
            setTag(R.id.view_tree_lifecycle_owner, viewLifecycleOwner)
        }

        @JvmStatic
        fun Fragment.showFragmentToast(messageString: Int) = showToast(
            message = getString(messageString)
        )

        @JvmStatic
        fun openEqualizer(activity: FragmentActivity) {
            val service = MusicPlayerRemote.musicService
            // Session id becomes -1 when no music service is bound, and 0 when the service has no
            // playback or session.
            val status = if (service != null) {
                service.playbackManager.playback?.audioSessionId ?: 0
            } else {
                -1
            }
            // Only a value equal to ERROR_BAD_VALUE takes the toast path; any other id goes into
            // the intent.
            if (status == AudioEffect.ERROR_BAD_VALUE) {
                ToastUtil.showToast(R.string.no_audio_ID, Toast.LENGTH_LONG, activity)
            } else {
                try {
                    // Opens the system audio effect panel for this session, for music. If no app
                    // handles the intent, a toast is shown instead.
                    val effects = Intent("android.media.action.DISPLAY_AUDIO_EFFECT_CONTROL_PANEL")
                    effects.putExtra("android.media.extra.AUDIO_SESSION", status)
                    effects.putExtra("android.media.extra.CONTENT_TYPE", AudioEffect.CONTENT_TYPE_MUSIC)
                    activity.startActivityForResult(effects, 0)
                } catch (e: ActivityNotFoundException) {
                    ToastUtil.showToast(R.string.no_equalizer, Toast.LENGTH_SHORT, activity)
                }
            }
        }




        /**
         * Separate AppExtensions instances exposed as static fields; the class holds no state, so
         * each behaves like any other.
         */
        @JvmField
        val primary: AppExtensions = AppExtensions()

        @JvmField
        val secondary: AppExtensions = AppExtensions()

        @JvmField
        val tertiary: AppExtensions = AppExtensions()

        @JvmField
        val quaternary: AppExtensions = AppExtensions()

        @JvmField
        val quinary: AppExtensions = AppExtensions()

        @JvmField
        val senary: AppExtensions = AppExtensions()

        @JvmField
        val septenary: AppExtensions = AppExtensions()

        @JvmField
        val octonary: AppExtensions = AppExtensions()

        @JvmField
        val nonary: AppExtensions = AppExtensions()

        @JvmField
        val denary: AppExtensions = AppExtensions()

        /**
         * Named marker objects exposed as static fields.
         */
        @JvmField
        val NO_VALUE: NamedSymbol = NamedSymbol("NO_VALUE")

        @JvmField
        val CONDITION_FALSE: NamedSymbol = NamedSymbol("CONDITION_FALSE")



        @JvmField
        val prefUnitAttrs: IntArray = intArrayOf(R.attr.ateKey_pref_unit)

        @JvmField
        val extra: AppExtensions = AppExtensions()
    }
}
