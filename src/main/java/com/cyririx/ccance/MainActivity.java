/*
 * Hosts the React Native app. On creation it shows a splash screen, then passes any
 * push-notification payload from the launching intent to JavaScript as the launch option pushData,
 * which is a JSON string or empty.
 */
package com.cyririx.ccance;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivity;
import com.facebook.react.ReactActivityDelegate;

import org.devio.rn.splashscreen.SplashScreen;
import org.json.JSONObject;

public class MainActivity extends ReactActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Shown before super.onCreate so the splash covers the time the React view needs to load.
        SplashScreen.show(this);
        super.onCreate(savedInstanceState);
    }
    @Override
    protected ReactActivityDelegate createReactActivityDelegate() {
        return new ReactActivityDelegate(this, getMainComponentName()) {
            @Nullable
            @Override
            protected Bundle getLaunchOptions() {
                Intent intent = getIntent();
                String pushData = "";
                Bundle bundle = new Bundle();

                if (intent != null) {
                    Bundle bundleMessage = intent.getExtras();
                    Log.v("RNPushNotification", "Data received in main: "+ bundleMessage);

                    if (bundleMessage != null) {
                        try {
                            // The notification extra takes priority, and the data extra is parsed
                            // only when notification is absent or not valid JSON. Example: extras
                            // with only data set to {"id":1} give pushData {"id":1}; with neither
                            // extra, pushData stays empty.
                            JSONObject jsonMessage = getPushData(bundleMessage.getString("notification"));
                            if (jsonMessage == null) jsonMessage = getPushData(bundleMessage.getString("data"));
                            if (jsonMessage != null) pushData = jsonMessage.toString();
                        } catch (Exception e) {
                        }
                    }
                }

                // any values you set in bundle will be available in app(js)
                bundle.putString("pushData", pushData);
                return bundle;
            }
        };
    }

    /**
     * Returns null instead of throwing when parsing fails, which lets the caller fall back to the
     * next extra.
     */
    private JSONObject getPushData(String data) {
        JSONObject  dataJSON = null;
        try {
            dataJSON = new JSONObject(data);
        } catch (Exception e) {
            // not valid JSON: fall through and return null
        }
        return dataJSON;
    }

    /**
     * Returns the name of the main component registered from JavaScript.
     * This is used to schedule rendering of the component.
     */
    @Override
    protected String getMainComponentName() {
        return "JackMobile";
    }
}
