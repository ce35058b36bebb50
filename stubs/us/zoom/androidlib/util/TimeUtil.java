/* Stand-in for Zoom's Android utilities, which are served nowhere: only what this app calls. */
package us.zoom.androidlib.util;

import java.util.Locale;

public class TimeUtil {
    /** "mm:ss", and "h:mm:ss" from an hour on. */
    public static String formateDuration(long seconds) {
        long hours = seconds / 3600, minutes = seconds / 60 % 60, secs = seconds % 60;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
