/*
 * Checks the floating call window under Robolectric. Calls are fed through SIPCallEventListenerUI,
 * and the call screen is stopped so that it asks for FloatWindowService. The service is then
 * started by hand from that intent. Time moves only as the main looper is idled.
 */
package com.belrozo.videobox.sip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.belrozo.videobox.sip.server.SIPCallEventListenerUI;
import com.belrozo.videobox.view.sip.SipInCallActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import us.zoom.androidlib.util.UIUtil;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    private final SIPCallEventListenerUI sip = SIPCallEventListenerUI.getInstance();
    private final Application application = RuntimeEnvironment.getApplication();
    private ServiceController<FloatWindowService> controller;
    private FloatWindowService service;

    /** The user leaves the call screen, and the system starts the service it asks for. */
    private void leaveCallScreen() {
        // Running setup and then stop takes the activity to the stopped state, whose onStop asks
        // for the service only while a call is cached.
        Robolectric.buildActivity(SipInCallActivity.class).setup().stop();
        Intent started = shadowOf(application).getNextStartedService();
        assertEquals(FloatWindowService.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a service just because it was started, so the service is built
        // from the recorded intent; 0 is the flags and 1 the start id.
        controller = Robolectric.buildService(FloatWindowService.class, started).create().startCommand(0, 1);
        service = controller.get();
    }

    private List<?> overlays() {
        WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }

    private void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private void touch(int action, int x, int y) {
        service.toucherLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @After
    public void endCallsAndService() {
        // The SIP singletons outlive each test, so both ids are ended whichever ones a test used.
        sip.OnCallTerminate("c1", 0);
        sip.OnCallTerminate("c2", 0);
        if (controller != null) {
            controller.destroy();
        }
    }

    @Test
    public void showsTheCallTimeMovesWhenDraggedAndReturnsToTheCallOnTap() {
        // 27 is CALL_STATUS_IN_CALL, so the connect time is stamped here, 65 seconds of looper
        // time before the service starts; the timer should read 01:05, then 01:06 a second later.
        sip.OnCallStatusUpdate("c1", 27);
        idleFor(65);
        leaveCallScreen();
        assertTrue(overlays().contains(service.toucherLayout));
        idleFor(0);
        assertEquals("01:05", service.timeState.getText().toString());
        idleFor(1);
        assertEquals("01:06", service.timeState.getText().toString());

        touch(MotionEvent.ACTION_DOWN, 10, 10);
        touch(MotionEvent.ACTION_MOVE, 300, 400);
        // A drag should place the window at the touch point less fixed dp offsets, and on y also
        // less the status bar height.
        assertEquals(300 - UIUtil.dip2px(application, 27.5f), service.params.x);
        assertEquals(400 - UIUtil.dip2px(application, 40) - service.statusBarHeight, service.params.y);

        // A press and release at one point is a tap, after which the click should reopen the call
        // screen and stop the service.
        touch(MotionEvent.ACTION_DOWN, 300, 400);
        touch(MotionEvent.ACTION_UP, 300, 400);
        service.toucherLayout.performClick();
        Intent back = shadowOf(application).getNextStartedActivity();
        assertEquals(SipInCallActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
        controller.destroy();
        controller = null;
        assertFalse(overlays().contains(service.toucherLayout));
    }

    @Test
    public void stopsWhenTheLastCallEnds() {
        // 30 is a hold and 26 is accepted; the service should stop only once neither call is
        // cached.
        sip.OnCallStatusUpdate("c1", 30);
        sip.OnCallStatusUpdate("c2", 26);
        leaveCallScreen();
        sip.OnCallTerminate("c1", 0);
        assertFalse(shadowOf(service).isStoppedBySelf());
        sip.OnCallTerminate("c2", 0);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void aStatusOutsideTheConnectedOnesStartsNoRefresh() {
        // 20 and 21 are neither of the statuses that stamp a connect time, so no timer refresh
        // should be left on the looper.
        sip.OnCallStatusUpdate("c1", 20);
        leaveCallScreen();
        sip.OnCallStatusUpdate("c1", 21);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().isZero());
    }
}
