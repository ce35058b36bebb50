/* Stand-in for the Zoom meeting SDK, which runs only against Zoom's servers: only what this app calls. */
package us.zoom.sdk;

public class JoinMeetingParams {
    public String meetingNo;
    public String displayName;
    public String password;
}
