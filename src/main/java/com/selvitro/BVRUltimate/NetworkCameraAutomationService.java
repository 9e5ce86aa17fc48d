package com.selvitro.BVRUltimate;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Service for the network camera automation.
 */
public final class NetworkCameraAutomationService extends Service {

    /**
     * Service does not support binding; return null.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Called when the system starts the service; the service immediately stops itself.
     *
     * Returns START_NOT_STICKY, so the system does not restart it automatically.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // stopSelf() without a start id stops the service even if later start requests are
        // pending.
        stopSelf();
        return START_NOT_STICKY;
    }

}
