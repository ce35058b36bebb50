/* Stand-in for the Zoom meeting SDK, which runs only against Zoom's servers: only what this app calls. */
package us.zoom.sdk;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Holds one meeting and tells its listeners of each status change. */
public class MeetingService {
    /** Answered for a meeting number that isn't one. */
    public static final int MEETING_ERROR_INVALID_ARGUMENTS = 1;

    private final List<MeetingServiceListener> mListeners = new ArrayList<>();
    private MeetingStatus mStatus = MeetingStatus.MEETING_STATUS_IDLE;
    private long mMeetingNumber;

    public void addListener(MeetingServiceListener listener) {
        mListeners.add(listener);
    }

    public void removeListener(MeetingServiceListener listener) {
        mListeners.remove(listener);
    }

    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions options) {
        return enterMeeting(params.meetingNo);
    }

    public int startMeetingWithParams(Context context, StartMeetingParamsWithoutLogin params, StartMeetingOptions options) {
        return enterMeeting(params.meetingNo);
    }

    /**
     * Enters at once and synchronously, reporting only INMEETING with error codes 0, whereas the
     * Zoom SDK connects to its servers and reports its statuses later.
     */
    private int enterMeeting(String meetingNo) {
        try {
            mMeetingNumber = Long.parseLong(meetingNo);
        } catch (NumberFormatException e) {
            return MEETING_ERROR_INVALID_ARGUMENTS;
        }
        setStatus(MeetingStatus.MEETING_STATUS_INMEETING);
        return 0;
    }

    public void leaveCurrentMeeting(boolean endMeeting) {
        mMeetingNumber = 0;
        setStatus(MeetingStatus.MEETING_STATUS_IDLE);
    }

    private void setStatus(MeetingStatus status) {
        mStatus = status;
        for (MeetingServiceListener listener : new ArrayList<>(mListeners)) {
            listener.onMeetingStatusChanged(status, 0, 0);
        }
    }

    public MeetingStatus getMeetingStatus() {
        return mStatus;
    }

    public long getCurrentRtcMeetingNumber() {
        return mMeetingNumber;
    }

    /** There is no meeting screen to bring back: logs that it was asked. */
    public void returnToMeeting(Context context) {
        Log.i("MeetingService", "returnToMeeting " + mMeetingNumber);
    }
}
