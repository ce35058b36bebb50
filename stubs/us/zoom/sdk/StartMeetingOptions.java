/* Stand-in for the Zoom meeting SDK, which runs only against Zoom's servers: only what this app calls. */
package us.zoom.sdk;

public class StartMeetingOptions {
    public boolean no_invite;
    public boolean no_share;
}
