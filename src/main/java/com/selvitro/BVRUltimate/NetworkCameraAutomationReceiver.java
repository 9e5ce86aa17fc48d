package com.selvitro.BVRUltimate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.NetworkAutomation;

/**
 * Broadcast receiver for the network camera automation.
 */
public final class NetworkCameraAutomationReceiver extends BroadcastReceiver {

    /**
     * Hands every received broadcast to the automation handler.
     *
     * @param context Application context
     * @param intent  Broadcast intent with event details
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Runs for every broadcast, whatever the action, and even when the intent is null.
        NetworkAutomation.handleEvent(context);
    }
}
