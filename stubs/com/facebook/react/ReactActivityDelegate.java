/* Stand-in for React Native, the host of the JS app, which cannot run here: only what this app calls. */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final Activity mActivity;
    private final String mMainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        mActivity = activity;
        mMainComponentName = mainComponentName;
    }

    protected Bundle getLaunchOptions() {
        return null;
    }

    protected void onCreate(Bundle savedInstanceState) {
        ReactNativeHost host = ((ReactApplication) mActivity.getApplication()).getReactNativeHost();
        // React Native calls onHostResume from the activity's onResume, not during onCreate as
        // done here.
        host.getReactContext().onHostResume(mActivity);
        ReactRootView rootView = new ReactRootView(mActivity);
        mActivity.setContentView(rootView);
        rootView.startReactApplication(mMainComponentName, getLaunchOptions());
    }
}
