/*
 * Launches MainActivity through Robolectric and reads the props handed to the React root view. It
 * checks the JS component name and the source of pushData: the notification extra, else the data
 * extra, else an empty string. It also checks that the splash dialog stays up until the
 * SplashScreen module hides it.
 */
package com.cyririx.ccance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.ReactRootView;

import org.devio.rn.splashscreen.SplashScreenModule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ReactRootView launch(Intent intent) {
        Activity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The delegate sets the root view as the content view, so it is child 0 of
        // android.R.id.content.
        return (ReactRootView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void startsJackMobileWithTheNotificationAndShowsTheSplashUntilJsHidesIt() {
        ReactRootView root = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("notification", "{\"id\":1}").putExtra("data", "{\"id\":2}"));
        assertEquals("JackMobile", root.getJSModuleName());
        assertEquals("{\"id\":1}", root.getAppProperties().getString("pushData"));

        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        MainApplication application = (MainApplication) RuntimeEnvironment.getApplication();
        ((SplashScreenModule) application.getReactNativeHost().getReactContext().getNativeModule("SplashScreen")).hide();
        // hide is expected to dismiss the dialog through the main looper, so the looper is idled
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void pushDataFallsBackToTheDataExtraThenToEmpty() {
        ReactRootView root = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("notification", "not json").putExtra("data", "{\"id\":2}"));
        assertEquals("{\"id\":2}", root.getAppProperties().getString("pushData"));

        root = launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        assertEquals("", root.getAppProperties().getString("pushData"));
    }
}
