/*
 * Holds a disconnect listener together with the context it needs; both are set once by the
 * constructor and exposed as final fields.
 */
package com.selvitro.BVRUltimate.utils;

import android.content.Context;

import unnamed.OneDriveDisconnectAction;

public final class OneDriveAuthManager$3 {
    public final Context context;
    public final OneDriveDisconnectAction listener;

    public OneDriveAuthManager$3(OneDriveDisconnectAction listener, Context context) {
        this.context = context;
        this.listener = listener;
    }
}
