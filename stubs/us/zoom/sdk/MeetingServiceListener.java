/* Stand-in for the Zoom meeting SDK, which runs only against Zoom's servers: only what this app calls. */
package us.zoom.sdk;

public interface MeetingServiceListener {
    void onMeetingStatusChanged(MeetingStatus meetingStatus, int errorCode, int internalErrorCode);
}
