/*
 * Serves as the app's Application for both the React Native host and VideoBoxApplication's static
 * instance. It lists the packages whose native modules JS can reach: the splash screen and
 * ZoomUsPackage.
 */
package com.cyririx.ccance;

import com.belrozo.videobox.VideoBoxApplication;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import org.devio.rn.splashscreen.SplashScreenReactPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends VideoBoxApplication implements ReactApplication {

    /**
     * One host for the whole process, built with the Application itself.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new SplashScreenReactPackage(),
                    new ZoomUsPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }
}
