/*
 * Broadcast receiver whose onReceive ignores the delivered context and intent and does nothing.
 */
package com.didi.drivingrecorder.user.lib.ui.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class DruReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
