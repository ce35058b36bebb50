/* Stand-in for React Native, the host of the JS app, which cannot run here: only what this app calls. */
package com.facebook.react.bridge;

/** Settles the JS side's promise: JS hands it in with each call. */
public interface Promise {
    void resolve(Object value);

    void reject(String code, Throwable throwable);
}
