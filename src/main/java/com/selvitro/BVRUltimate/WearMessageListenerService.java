package com.selvitro.BVRUltimate;

import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

public class WearMessageListenerService extends WearableListenerService {

    public WearMessageListenerService() {
    }


    /**
     * A find-my-phone pairing request starts the pairing; other messages are only read. Any
     * Throwable is logged and swallowed, so nothing propagates out of the listener callback.
     */
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        try {

            messageEvent.getPath();
            messageEvent.getData();
            messageEvent.getSourceNodeId();
            if ("/bvr/find/pair/v1".equals(messageEvent.getPath())) {
                unnamed.FindPhoneAlarm.startPairing(this, messageEvent.getSourceNodeId());
            }

            MainService.getInstance();
        }
        catch (Throwable e )
        {
            Log.e("BVRUltimateTAG","WearListener ERROR: "+e);
        }
    }
}
