/*
 * Holds the state of one call, which CmmSIPCallManager creates and updates; the setters are
 * package-private, so only code in this package changes a call's status or connect time.
 */
package com.belrozo.videobox.sip.server;

/**
 * One SIP call: its id, its status, and when it was connected.
 */
public class CmmSIPCallItem {

    /**
     * Fixed at construction, and used as the call's key in the manager's map.
     */
    private final String mCallID;
    private int mCallStatus;
    /** SystemClock.elapsedRealtime() when the call was first connected; 0 until then. */
    private long mConnectTime;

    CmmSIPCallItem(String callID) {
        mCallID = callID;
    }

    public String getCallID() {
        return mCallID;
    }

    public int getCallStatus() {
        return mCallStatus;
    }

    void setCallStatus(int callStatus) {
        mCallStatus = callStatus;
    }

    public long getConnectTime() {
        return mConnectTime;
    }

    void setConnectTime(long connectTime) {
        mConnectTime = connectTime;
    }
}
