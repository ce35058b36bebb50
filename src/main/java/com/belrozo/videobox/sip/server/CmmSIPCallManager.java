/*
 * Caches the SIP calls in one process-wide instance that SIPCallEventListenerUI feeds. A status
 * update inserts or refreshes a call and stamps its connect time once, and a termination drops the
 * call. Readers ask for the current call, the number of cached calls and a call's elapsed seconds.
 * The listener methods only forward to SIPCallEventListenerUI.
 */
package com.belrozo.videobox.sip.server;

import android.os.SystemClock;

import java.util.LinkedHashMap;

/**
 * The cache of SIP calls, kept up to date by SIPCallEventListenerUI.
 */
public class CmmSIPCallManager {

    public static final int CALL_STATUS_ACCEPTED = 26;
    public static final int CALL_STATUS_IN_CALL = 27;
    public static final int CALL_STATUS_IN_CONFERENCE = 28;
    public static final int CALL_STATUS_HOLD = 30;
    public static final int CALL_STATUS_REMOTE_HOLD = 31;

    private static CmmSIPCallManager instance;

    /** In order of their last update, the most recent last. */
    private final LinkedHashMap<String, CmmSIPCallItem> mCallItems = new LinkedHashMap<>();

    public static synchronized CmmSIPCallManager getInstance() {
        if (instance == null) {
            instance = new CmmSIPCallManager();
        }
        return instance;
    }

    public void addListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
        SIPCallEventListenerUI.getInstance().addListener(listener);
    }

    public void removeListener(SIPCallEventListenerUI.ISIPCallEventListener listener) {
        SIPCallEventListenerUI.getInstance().removeListener(listener);
    }

    void updateCall(String callID, int status) {
        // Removing the call before putting it back moves it to the end of the insertion-ordered
        // map, which is what makes getCurrentCallID return the call updated last.
        CmmSIPCallItem item = mCallItems.remove(callID);
        if (item == null) {
            item = new CmmSIPCallItem(callID);
        }
        item.setCallStatus(status);
        // Stamped only on the first status in 26, 27, 28, 30 or 31; a later hold or a second
        // in-call update keeps the first stamp, so hold time counts toward the elapsed time.
        if (item.getConnectTime() == 0 && (isInCall(item) || isInHold(item) || isAccepted(item))) {
            item.setConnectTime(SystemClock.elapsedRealtime());
        }
        mCallItems.put(callID, item);
    }

    void removeCall(String callID) {
        mCallItems.remove(callID);
    }

    public CmmSIPCallItem getCallItemByCallID(String callID) {
        return callID == null ? null : mCallItems.get(callID);
    }

    /** The call most recently updated that is still cached; null when none is. */
    public String getCurrentCallID() {
        String callID = null;
        // Walks the whole map to reach its last key: with c1, then c2, then c1 updated, the result
        // is c1.
        for (String id : mCallItems.keySet()) {
            callID = id;
        }
        return callID;
    }

    public int getSipIdCountInCache() {
        return mCallItems.size();
    }

    public boolean isInCall(CmmSIPCallItem item) {
        return item.getCallStatus() == CALL_STATUS_IN_CALL || item.getCallStatus() == CALL_STATUS_IN_CONFERENCE;
    }

    public boolean isInHold(CmmSIPCallItem item) {
        return item.getCallStatus() == CALL_STATUS_HOLD || item.getCallStatus() == CALL_STATUS_REMOTE_HOLD;
    }

    public boolean isAccepted(CmmSIPCallItem item) {
        return item.getCallStatus() == CALL_STATUS_ACCEPTED;
    }

    /** Whole seconds since the call was connected; 0 for an unknown call or one not yet connected. */
    public long getCallElapsedTime(String callID) {
        CmmSIPCallItem item = getCallItemByCallID(callID);
        if (item == null || item.getConnectTime() == 0) {
            return 0;
        }
        // Integer division truncates, so 65,999 ms since connecting gives 65.
        return (SystemClock.elapsedRealtime() - item.getConnectTime()) / 1000;
    }
}
