/* Stand-in for React Native, the host of the JS app, which cannot run here: only what this app calls. */
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactApplicationContext extends ContextWrapper {
    private final Map<String, NativeModule> mNativeModules = new HashMap<>();
    private Activity mCurrentActivity;

    public ReactApplicationContext(Context context) {
        super(context);
    }

    public void addNativeModule(NativeModule module) {
        mNativeModules.put(module.getName(), module);
    }

    /** The module as JS's NativeModules finds it by name; null when none has that name. */
    public NativeModule getNativeModule(String name) {
        return mNativeModules.get(name);
    }

    public void onHostResume(Activity activity) {
        // Unlike React Native, no lifecycle listeners are told of the resume.
        mCurrentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }
}
