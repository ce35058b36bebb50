/* Stand-in for Zoom's Android utilities, which are served nowhere: only what this app calls. */
package us.zoom.androidlib.util;

import android.os.Build;

public class OsUtil {
    public static boolean isAtLeastO() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }
}
