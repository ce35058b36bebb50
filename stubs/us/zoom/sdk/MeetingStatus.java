/* Stand-in for the Zoom meeting SDK, which runs only against Zoom's servers: only what this app calls. */
package us.zoom.sdk;

public enum MeetingStatus {
    MEETING_STATUS_IDLE,
    MEETING_STATUS_INMEETING,
    MEETING_STATUS_FAILED
}
