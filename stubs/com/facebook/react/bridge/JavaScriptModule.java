/* Stand-in for React Native, the host of the JS app, which cannot run here: only what this app calls. */
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
