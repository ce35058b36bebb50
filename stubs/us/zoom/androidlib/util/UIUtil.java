/* Stand-in for Zoom's Android utilities, which are served nowhere: only what this app calls. */
package us.zoom.androidlib.util;

import android.content.Context;

public class UIUtil {
    public static int dip2px(Context context, float dipValue) {
        return Math.round(dipValue * context.getResources().getDisplayMetrics().density);
    }
}
