/*
 * Brings the call screen back on request, and starts FloatWindowService when the screen stops
 * while any call is still cached.
 */
package com.belrozo.videobox.view.sip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.belrozo.videobox.sip.FloatWindowService;
import com.belrozo.videobox.sip.server.CmmSIPCallManager;

/**
 * The call screen. Leaving it during a call shows the floating call timer.
 */
public class SipInCallActivity extends Activity {

    public static void returnToSip(Context context) {
        Intent intent = new Intent(context, SipInCallActivity.class);
        // Starting an activity from a context that is not an Activity requires this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (CmmSIPCallManager.getInstance().getSipIdCountInCache() > 0) {
            startService(new Intent(this, FloatWindowService.class));
        }
    }
}
