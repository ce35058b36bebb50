/*
 * Drives ZoomUsModule as JS would, taking it from the React context by name, against a meeting
 * service that enters meetings at once and reports each status. Before each test, ZoomSDK's static
 * sInstance is cleared by reflection and the returned meeting service is kept. A recording promise
 * stores "resolved" or the reject code.
 */
package com.cyririx.ccance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.facebook.react.bridge.Promise;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.ZoomSDK;

@RunWith(RobolectricTestRunner.class)
public class ZoomUsModuleTest {

    private String settled;
    /**
     * Keeps only the last settlement, so a later reject overwrites an earlier resolve.
     */
    private final Promise promise = new Promise() {
        @Override
        public void resolve(Object value) {
            settled = "resolved";
        }

        @Override
        public void reject(String code, Throwable throwable) {
            settled = code;
        }
    };
    private MeetingService meetings;

    @Before
    public void newSdk() throws Exception {
        Field instance = ZoomSDK.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        meetings = ZoomSDK.getInstance().getMeetingService();
    }

    /** The module as JS finds it, with MainActivity launched or not. */
    private ZoomUsModule module(boolean launch) {
        if (launch) {
            // Launching runs ReactActivityDelegate.onCreate, which makes the activity the
            // context's current activity; without a launch, getCurrentActivity is null.
            Robolectric.buildActivity(MainActivity.class).setup();
        }
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        // Robolectric makes a new application for each test, so this host and its module are new
        // too.
        return (ZoomUsModule) application.getReactNativeHost().getReactContext().getNativeModule("ZoomUsModule");
    }

    private ZoomUsModule initialized() {
        ZoomUsModule module = module(true);
        module.initialize(promise);
        assertEquals("resolved", settled);
        return module;
    }

    private void answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Shown on the activity's window: an application context has no token, and showing throws.
        assertNotNull(dialog.getWindow().getAttributes().token);
        dialog.getButton(button).performClick();
        // The click's effect is expected to run on the main looper, so the looper is idled before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void initializeRejectsWithoutActivityAndWithTheSdkCode() {
        ZoomUsModule module = module(false);
        // With no activity, initialize should reject with INIT; the SDK's result callback then
        // rejects with its error code as a string, here "7".
        module.initialize(promise);
        assertEquals("INIT", settled);
        module.onZoomSDKInitializeResult(7, 3);
        assertEquals("7", settled);
    }

    @Test
    public void joinMeeting() {
        ZoomUsModule module = module(true);
        module.joinMeeting("85012345678", "Ana", "pw");
        assertEquals("ZoomSDK has not been initialized successfully", ShadowToast.getTextOfLatestToast());

        module.initialize(promise);
        // An empty meeting number should be refused with a toast.
        module.joinMeeting("", "Ana", "pw");
        assertEquals("You need to enter a meeting number which you want to join.", ShadowToast.getTextOfLatestToast());
        module.joinMeeting("85012345678", "Ana", "pw");
        // The meeting service enters at once, so the status and number are checked without
        // waiting.
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings.getMeetingStatus());
        assertEquals(85012345678L, meetings.getCurrentRtcMeetingNumber());
    }

    @Test
    public void startMeetingDuringAnotherAsksBeforeLeavingIt() {
        ZoomUsModule module = initialized();
        module.startMeeting("85012345678", "Ana", "u", "t", "a");
        assertEquals(85012345678L, meetings.getCurrentRtcMeetingNumber());

        // Starting the meeting that is already running asks nothing; a number that does not parse
        // as a long should be toasted as invalid.
        module.startMeeting("85012345678", "Ana", "u", "t", "a");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        module.startMeeting("850-123", "Ana", "u", "t", "a");
        assertEquals("El ID de la reunión es invalido : 850-123", ShadowToast.getTextOfLatestToast());

        // A different meeting during a running one brings a confirm dialog: the negative button
        // keeps the first meeting, and the positive one leaves it and starts the new one.
        module.startMeeting("85099999999", "Ana", "u", "t", "a");
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(85012345678L, meetings.getCurrentRtcMeetingNumber());
        module.startMeeting("85099999999", "Ana", "u", "t", "a");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(85099999999L, meetings.getCurrentRtcMeetingNumber());
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings.getMeetingStatus());
    }

    @Test
    public void afterDestroyTheModuleHearsNoStatus() {
        ZoomUsModule module = initialized();
        module.startMeeting("85012345678", "Ana", "u", "t", "a");
        // Once destroyed, the module should hear no status change, so confirming leaves the first
        // meeting, starts nothing, and the status ends idle.
        module.destroy();
        module.startMeeting("85099999999", "Ana", "u", "t", "a");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, meetings.getMeetingStatus());
    }

    @Test
    public void failedWithCode4ToastsVersionTooLow() {
        initialized().onMeetingStatusChanged(MeetingStatus.MEETING_STATUS_FAILED, 4, 0);
        assertEquals("Version of ZoomSDK is too low!", ShadowToast.getTextOfLatestToast());
    }
}
