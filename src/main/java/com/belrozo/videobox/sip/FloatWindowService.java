/*
 * Shows a small draggable overlay window above other apps that displays the elapsed time of the
 * current SIP call. onCreate builds and adds the window, makes a tap reopen the in-call screen and
 * stop the service, and makes a drag move the window. It also registers with the call manager and
 * starts a once-per-second refresh through mHandler. The call listener stops the service once the
 * call manager reports no cached call ids. onDestroy then removes the window, the listener and any
 * pending refresh that onCreate set up.
 */
package com.belrozo.videobox.sip;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.sip.server.CmmSIPCallItem;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;
import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.sip.SipInCallActivity;

import us.zoom.androidlib.util.OsUtil;
import us.zoom.androidlib.util.TimeUtil;
import us.zoom.androidlib.util.UIUtil;
import us.zoom.videomeetings.R;

public class FloatWindowService extends Service {

    ImageView imageButton1;
    RelativeLayout toucherLayout;
    TextView timeState;
    WindowManager windowManager;
    WindowManager.LayoutParams params;
    /**
     * Window size in dp, converted to pixels both for the layout params and for centering the
     * window under the finger while dragging.
     */
    final private float WIDTH = 55;
    final private float HEIGHT = 80;

    private static final int MSG_REFRESH_CALL_TIME = 1;

    private static final String TAG = FloatWindowService.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        createToucher();
        toucherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SipInCallActivity.returnToSip(FloatWindowService.this);
                FloatWindowService.this.stopSelf();
            }
        });

        toucherLayout.setOnTouchListener(new View.OnTouchListener() {
            int lastX, lastY;
            // Return value of onTouch; true swallows the event, so the click listener only sees a
            // gesture that ends as a short tap.
            private boolean consumed;
            private long startTime = 0;
            private long endTime = 0;


            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // Returning false on ACTION_DOWN lets the view's own touch handling see the press,
                // which a later click needs; startTime is compared at ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    consumed=false;
                    startTime = System.currentTimeMillis();
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    consumed=true;
                    // Centers the window on the finger. For a raw touch at (400, 600), the
                    // window's top-left moves to 400 minus the pixels of 27.5 dp, and to 600 minus
                    // the pixels of 40 dp and the status bar height, because raw coordinates
                    // include the status bar.
                    params.x = (int) event.getRawX() - UIUtil.dip2px(VideoBoxApplication.getInstance(), WIDTH/2);
                    params.y = (int) event.getRawY() - UIUtil.dip2px(VideoBoxApplication.getInstance(), HEIGHT/2) - statusBarHeight;
                    windowManager.updateViewLayout(toucherLayout, params);

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    endTime = System.currentTimeMillis();
                    // Only the press duration decides the result here: a press longer than 100 ms
                    // is consumed and gives no click, and one of 100 ms or less is passed on and
                    // counts as a tap.
                    if (endTime - startTime > 100) {
                        consumed = true;
                    }else {
                        consumed = false;
                    }
                }
                return consumed;
            }

        });
        // Registered here and removed in onDestroy; through it the service can stop itself when
        // calls end.
        CmmSIPCallManager.getInstance().addListener(mOnSipCallEventListener);
        initTimeState();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        // The system will not recreate this service after killing it; all setup happens in
        // onCreate, so the start intent carries nothing needed.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // imageButton1 is set only after addView has run in createToucher, so a non-null value
        // marks the window as attached.
        if (imageButton1 != null) {
            windowManager.removeView(toucherLayout);
        }
        CmmSIPCallManager.getInstance().removeListener(mOnSipCallEventListener);
        // Stops the self-rescheduling refresh so the handler no longer updates the removed view.
        mHandler.removeMessages(MSG_REFRESH_CALL_TIME);
        super.onDestroy();
    }


    private void createToucher() {
        params = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

        // TYPE_APPLICATION_OVERLAY is the overlay type required from Android O on; older releases
        // use TYPE_SYSTEM_ALERT.
        if (OsUtil.isAtLeastO()) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.RGBA_8888;
        // Not focusable, so key events and input focus stay with the app underneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // With left/top gravity, x and y are offsets from the screen's top-left corner, which the
        // drag code relies on.
        params.gravity = Gravity.LEFT | Gravity.TOP;
        params.x = 0;
        params.y = 0;
        //参数为悬浮框的大小
        params.width = UIUtil.dip2px(VideoBoxApplication.getInstance(), WIDTH);
        params.height = UIUtil.dip2px(VideoBoxApplication.getInstance(), HEIGHT);
        toucherLayout = (RelativeLayout) LayoutInflater.from(getApplication()).inflate(R.layout.zm_sip_float_window, null);
        windowManager.addView(toucherLayout, params);
        toucherLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);

        // 获取状态栏的高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // If the dimension is not found, statusBarHeight stays -1, so the dragged y is shifted one
        // pixel down instead of up by the bar height.
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        imageButton1 = toucherLayout.findViewById(R.id.imageButton1);
        timeState = toucherLayout.findViewById(R.id.time);
        setTextMarquee(timeState);
    }

    /**
     * Pixel height of the system status bar, filled in by createToucher and read on each drag
     * move.
     */
    int statusBarHeight = -1;

    /**
     * A marquee only scrolls when the text is single-line and the view is selected, so these
     * settings go together; a null view is skipped.
     */
    public void setTextMarquee(TextView tv) {
        if (tv != null) {
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE); // 走马灯属性
            tv.setSingleLine(true);
            tv.setSelected(true);
            tv.setFocusable(true);
            tv.setFocusableInTouchMode(true);
        }
    }

    /**
     * Starts the refresh loop at once only when the current call is in progress, on hold or
     * accepted; otherwise the first refresh waits for a matching status update.
     */
    private void initTimeState() {
        CmmSIPCallManager cmmSIPCallManager = CmmSIPCallManager.getInstance();
        CmmSIPCallItem callItem = cmmSIPCallManager.getCallItemByCallID(cmmSIPCallManager.getCurrentCallID());
        if (callItem != null && (cmmSIPCallManager.isInCall(callItem)
                || cmmSIPCallManager.isInHold(callItem) || cmmSIPCallManager.isAccepted(callItem))) {
            mHandler.sendEmptyMessage(MSG_REFRESH_CALL_TIME);
        }
    }

    private SIPCallEventListenerUI.ISIPCallEventListener mOnSipCallEventListener = new SIPCallEventListenerUI.SimpleSIPCallEventListener() {
        @Override
        public void OnCallTerminate(String callID, int resultCode) {
            super.OnCallTerminate(callID, resultCode);
            // With a count of zero or less the service stops; a positive count keeps the window
            // showing.
            if (CmmSIPCallManager.getInstance().getSipIdCountInCache() <= 0) {
                stopSelf();
            }
        }

        @Override
        public void OnCallStatusUpdate(String callID, int status) {
            // statuses in which the call timer should keep running
            if (status == CmmSIPCallManager.CALL_STATUS_IN_CALL || status == CmmSIPCallManager.CALL_STATUS_HOLD
                    || status == CmmSIPCallManager.CALL_STATUS_REMOTE_HOLD || status == CmmSIPCallManager.CALL_STATUS_IN_CONFERENCE
                    || status == CmmSIPCallManager.CALL_STATUS_ACCEPTED) {
                // Schedules a refresh one second later for these statuses; from then on the
                // handler keeps rescheduling itself.
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CALL_TIME, 1000);
            }
        }

    };

    /**
     * Created on the thread that creates the service, the main thread, so handleMessage may update
     * timeState directly.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_REFRESH_CALL_TIME) {
                CmmSIPCallManager cmmSIPCallManager = CmmSIPCallManager.getInstance();
                // Reads the elapsed time of whichever call is current at each tick, so switching
                // calls switches the shown timer.
                long duration = cmmSIPCallManager.getCallElapsedTime(cmmSIPCallManager.getCurrentCallID());
                if (duration > 0) { // 考虑时间同步问题，这里有可能小于0
                    String time = TimeUtil.formateDuration(duration);
                    timeState.setText(time);
                }else {
                    timeState.setText("");
                }
                // Reschedules itself every second until onDestroy removes pending messages.
                mHandler.sendEmptyMessageDelayed(MSG_REFRESH_CALL_TIME, 1000);
            }
        }
    };

}
