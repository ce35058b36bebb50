/*
 * Exposes the Zoom SDK to React Native JavaScript for initialization, joining and starting
 * meetings. initialize hands SDK setup to the UI thread and keeps the promise, which
 * onZoomSDKInitializeResult settles; on success it also registers this module as meeting listener.
 * Join and start return early unless the SDK reports itself initialized. When another meeting is
 * active, startMeeting can ask to leave it and store its arguments, and onMeetingStatusChanged
 * replays the call once the meeting service reports idle. destroy removes the meeting listener.
 */
package com.cyririx.ccance;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import us.zoom.sdk.JoinMeetingOptions;
import us.zoom.sdk.JoinMeetingParams;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingServiceListener;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.StartMeetingOptions;
import us.zoom.sdk.StartMeetingParamsWithoutLogin;
import us.zoom.sdk.ZoomSDK;
import us.zoom.sdk.ZoomSDKInitializeListener;

public class ZoomUsModule extends ReactContextBaseJavaModule implements ZoomSDKInitializeListener, MeetingServiceListener {

    private static final String TAG = "ZoomModule";

    public static final String WEB_DOMAIN = "zoom.us";
    public static final String APP_KEY = "YOUR_ZOOM_APP_KEY";
    public static final String APP_SECRET = "YOUR_ZOOM_APP_SECRET";
    public static final String USER_ID = "YOUR_ZOOM_USER_ID";
    public static final String ZOOM_TOKEN = "YOUR_ZOOM_TOKEN";

    /**
     * Set when the user agrees to leave the current meeting; it is cleared and acted on at the
     * next idle status.
     */
    private boolean mbPendingStartMeeting = false;
    /** The arguments of the startMeeting call that waits for the current meeting to be left. */
    private String[] mPendingStartMeetingArgs;
    /**
     * Promise of the latest initialize call; a second call replaces it, so only the newest caller
     * gets the result.
     */
    private Promise _promise;

    public ZoomUsModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void initialize(Promise promise) {
        _promise = promise;

        try {
            final ZoomSDK sdk = ZoomSDK.getInstance(); // must call this.

            Log.i(TAG, "initializing zoom us");

            // With no current activity this line throws, and the catch below rejects the promise
            // with code INIT; otherwise the promise stays pending until the SDK callback.
            getCurrentActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdk.initialize(
                            getReactApplicationContext(),
                            APP_KEY,
                            APP_SECRET,
                            WEB_DOMAIN,
                            ZoomUsModule.this);
                }
            });
        } catch(Exception err) {
            Log.i(TAG, "Initializing error" + err.getMessage());
            _promise.reject("INIT", err);
        }
    }

    @ReactMethod
    public void joinMeeting(String meetingNo, String displayName, String password) {
        // An empty number shows a toast and returns without joining; nothing is reported back to
        // JavaScript.
        if (meetingNo.length() == 0) {
            Toast.makeText(getReactApplicationContext(),
                    "You need to enter a meeting number which you want to join.",
                    Toast.LENGTH_LONG).show();
            return;
        }
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        if (!zoomSDK.isInitialized()) {
            Toast.makeText(getReactApplicationContext(), "ZoomSDK has not been initialized successfully", Toast.LENGTH_LONG).show();
            return;
        }

        MeetingService meetingService = zoomSDK.getMeetingService();
        JoinMeetingOptions opts = new JoinMeetingOptions();
        opts.no_invite = true;
        opts.no_share = true;

        JoinMeetingParams params = new JoinMeetingParams();
        params.displayName = displayName;

        params.meetingNo = meetingNo;
        params.password = password;

        // The SDK result code is only logged; JavaScript receives nothing.
        int ret = meetingService.joinMeetingWithParams(getReactApplicationContext(), params, opts);

        Log.i(TAG, "onClickBtnJoinMeeting, ret=" + ret);
    }

    @ReactMethod
    public void destroy() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        // Skipped when the SDK is not initialized, since the listener is only added after a
        // successful initialization.
        if (zoomSDK.isInitialized()) {
            MeetingService ms = zoomSDK.getMeetingService();
            ms.removeListener(this);
        }
    }

    @ReactMethod
    public void loginWithZoom(String userId, String userToken) {
        ZoomSDK.getInstance().loginWithZoom(userId, userToken);
    }


    @ReactMethod
    public void startMeeting(String meetingNo,
                             String displayName,
                             String userId,
                             String zoomToken,
                             String zoomAccessToken) {
        Log.i(TAG, "startMeeting, params=" + meetingNo + "," + displayName + "," + userId);
        if (meetingNo.length() == 0) {
            Toast.makeText(getReactApplicationContext(), "No se ha podido iniciar la reunión.", Toast.LENGTH_LONG).show();
            return;
        }
        ZoomSDK zoomSDK = ZoomSDK.getInstance();

        if (!zoomSDK.isInitialized()) {
            Toast.makeText(getReactApplicationContext(), "No se ha podido iniciar la reunión.", Toast.LENGTH_LONG).show();
            return;
        }

        final MeetingService meetingService = zoomSDK.getMeetingService();
        // Any non-idle status means a meeting is active, so the new one is not started directly.
        if(meetingService.getMeetingStatus() != MeetingStatus.MEETING_STATUS_IDLE) {
            long meetingNumber = 0;
            try {
                // The number must parse as a long to compare with the current meeting; a
                // non-numeric id aborts with a toast.
                meetingNumber = Long.parseLong(meetingNo);
            } catch(NumberFormatException e) {
                Toast.makeText(getReactApplicationContext(), "El ID de la reunión es invalido : " + meetingNo, Toast.LENGTH_LONG).show();
                return;
            }
            // The same meeting is already running, so it is brought to the front instead of being
            // restarted.
            if(meetingService.getCurrentRtcMeetingNumber() == meetingNumber) {
                meetingService.returnToMeeting(getReactApplicationContext());
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(getCurrentActivity());
            builder.setMessage("Deseas salir de la reunión e iniciar otra?")
                    .setPositiveButton("Sí", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The arguments are kept so onMeetingStatusChanged can rerun
                            // startMeeting after the current meeting has been left and the service
                            // reports idle.
                            mbPendingStartMeeting = true;
                            mPendingStartMeetingArgs = new String[]{meetingNo, displayName, userId, zoomToken, zoomAccessToken};
                            meetingService.leaveCurrentMeeting(false);
                        }
                    })
                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                        // Declining keeps the current meeting and drops the request.
                        public void onClick(DialogInterface dialog, int id) {
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();

            return;
        }

        StartMeetingOptions opts = new StartMeetingOptions();
        opts.no_invite = true;
        opts.no_share = true;

        StartMeetingParamsWithoutLogin params = new StartMeetingParamsWithoutLogin();
        params.displayName = displayName;
        params.userId = userId;
        params.zoomToken = zoomToken;
        params.zoomAccessToken = zoomAccessToken;
        params.meetingNo = meetingNo;
        params.userType = 99;

        // Starts the meeting from the given user id and tokens rather than a logged-in session;
        // the result code is only logged.
        int ret = meetingService.startMeetingWithParams(getReactApplicationContext(), params, opts);

        Log.i(TAG, "onClickBtnStartMeeting, ret=" + ret);
    }

    //region ZoomSDKInitializeListener

    /**
     * 	@brief The callback of ZoomSDK .
     * 	@param errorCode 0 on success, other values mean failure.
     * 	@param internalErrorCode the internal error code getting specific error reason.
     */
    @Override
    public void onZoomSDKInitializeResult(int errorCode, int internalErrorCode){
        Log.i(TAG, "onZoomSDKInitializeResult, errorCode=" + errorCode + ", internalErrorCode=" + internalErrorCode);

        try {
            // A nonzero errorCode means failure: the promise is rejected with the code as its
            // string code.
            if (errorCode != 0) {
                Toast.makeText(getReactApplicationContext(), "No se pudo inicializar Zoom. Error: " + errorCode
                        + ", internalErrorCode=" + internalErrorCode, Toast.LENGTH_LONG).show();
                _promise.reject("" + errorCode, new Exception("Error: " + errorCode + ", internal error: " + internalErrorCode));
            } else {
                Toast.makeText(getReactApplicationContext(), "Iniciando reunión.", Toast.LENGTH_LONG).show();

                ZoomSDK zoomSDK = ZoomSDK.getInstance();

                MeetingService meetingService = zoomSDK.getMeetingService();

                if (meetingService != null) {
                    // Added only after a successful initialization, matching the removal in
                    // destroy.
                    meetingService.addListener(this);
                }
                _promise.resolve(null);
            }
        } catch (Exception err)  {
            _promise.reject("INIT", err);
        }
    }
    //endregion

    //region MeetingServiceListener

    /***
     * Provide other status of meeting.
     */
    @Override
    public void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode) {
        Log.i(TAG, "onMeetingStatusChanged, meetingStatus=" + meetingStatus + ", errorCode=" + errorCode
                + ", internalErrorCode=" + internalErrorCode);

        // error code 4: client version incompatible
        if(meetingStatus == MeetingStatus.MEETING_STATUS_FAILED && errorCode == 4) {
            Toast.makeText(getReactApplicationContext(), "Version of ZoomSDK is too low!", Toast.LENGTH_LONG).show();
        }
        // The meeting left from startMeeting's dialog is over: start the one the dialog was for.
        if(meetingStatus == MeetingStatus.MEETING_STATUS_IDLE && mbPendingStartMeeting) {
            // Cleared first so a later idle status does not start the same meeting again.
            mbPendingStartMeeting = false;
            String[] args = mPendingStartMeetingArgs;
            // The status is now idle, so the replayed call takes the direct start path instead of
            // showing the dialog again.
            startMeeting(args[0], args[1], args[2], args[3], args[4]);
        }

    }
    //endregion

    @Override
    public String getName() {
        return "ZoomUsModule";
    }
}
