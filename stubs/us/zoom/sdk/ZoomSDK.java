/* Stand-in for the Zoom meeting SDK, which runs only against Zoom's servers: only what this app calls. */
package us.zoom.sdk;

import android.content.Context;
import android.text.TextUtils;

public class ZoomSDK {
    /** Answered for a missing key, secret, domain, user or token. */
    public static final int ERROR_INVALID_ARGUMENTS = 1;

    private static ZoomSDK sInstance;

    private boolean mInitialized;
    private final MeetingService mMeetingService = new MeetingService();

    public static synchronized ZoomSDK getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomSDK();
        }
        return sInstance;
    }

    /** Answers the listener with 0 when key, secret and domain are all given; no server is asked. */
    public void initialize(Context context, String appKey, String appSecret, String webDomain,
                           ZoomSDKInitializeListener listener) {
        mInitialized = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret) && !TextUtils.isEmpty(webDomain);
        // The listener is called before initialize returns, always with internal code 0, whereas
        // the real SDK answers it later, once its servers reply.
        listener.onZoomSDKInitializeResult(mInitialized ? 0 : ERROR_INVALID_ARGUMENTS, 0);
    }

    public boolean isInitialized() {
        return mInitialized;
    }

    public MeetingService getMeetingService() {
        return mMeetingService;
    }

    /** Checks nothing with a server: 0 for a user and token that are given. */
    public int loginWithZoom(String userName, String password) {
        return TextUtils.isEmpty(userName) || TextUtils.isEmpty(password) ? ERROR_INVALID_ARGUMENTS : 0;
    }
}
