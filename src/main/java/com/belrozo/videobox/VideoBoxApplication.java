/*
 * Records the running Application in a static field during onCreate, so getInstance returns null
 * until the platform has created it.
 */
package com.belrozo.videobox;

import android.app.Application;

/**
 * Keeps the running Application, for code that needs a Context and has none of its own.
 */
public class VideoBoxApplication extends Application {

    private static VideoBoxApplication sInstance;

    public static VideoBoxApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }
}
