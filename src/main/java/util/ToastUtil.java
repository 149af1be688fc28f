/*
 * Shows a toast from a string resource with the given duration; the context comes last.
 */
package util;

import android.content.Context;
import android.widget.Toast;

public final class ToastUtil {
    public static void showToast(int messageRes, int duration, Context context) {
        Toast.makeText(context, messageRes, duration).show();
    }
}
