/*
 * Receives the SIP stack's call events and passes them on. Each event first updates or drops the
 * call in CmmSIPCallManager's cache, then goes to every registered listener in the order they were
 * added. Because the cache changes first, a listener already sees the new state, for example a
 * cache size of 0 after the last call ends.
 */
package com.belrozo.videobox.sip.server;

import java.util.ArrayList;
import java.util.List;

/**
 * The hub that the SIP stack reports calls to. It brings CmmSIPCallManager's cache up to date
 * first, then tells each listener.
 */
public class SIPCallEventListenerUI {

    public interface ISIPCallEventListener {
        void OnCallStatusUpdate(String callID, int status);

        void OnCallTerminate(String callID, int resultCode);
    }

    /** Empty bodies, for listeners to override. */
    public static class SimpleSIPCallEventListener implements ISIPCallEventListener {
        @Override
        public void OnCallStatusUpdate(String callID, int status) {
        }

        @Override
        public void OnCallTerminate(String callID, int resultCode) {
        }
    }

    private static SIPCallEventListenerUI instance;

    private final List<ISIPCallEventListener> mListeners = new ArrayList<>();

    public static synchronized SIPCallEventListenerUI getInstance() {
        if (instance == null) {
            instance = new SIPCallEventListenerUI();
        }
        return instance;
    }

    /**
     * A listener added twice is called twice for each event, and each remove takes away one entry.
     */
    public void addListener(ISIPCallEventListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(ISIPCallEventListener listener) {
        mListeners.remove(listener);
    }

    public void OnCallStatusUpdate(String callID, int status) {
        CmmSIPCallManager.getInstance().updateCall(callID, status);
        // Iterating over a copy lets a listener add or remove listeners, itself included, during
        // the callback without a ConcurrentModificationException.
        for (ISIPCallEventListener listener : new ArrayList<>(mListeners)) {
            listener.OnCallStatusUpdate(callID, status);
        }
    }

    public void OnCallTerminate(String callID, int resultCode) {
        CmmSIPCallManager.getInstance().removeCall(callID);
        for (ISIPCallEventListener listener : new ArrayList<>(mListeners)) {
            listener.OnCallTerminate(callID, resultCode);
        }
    }
}
