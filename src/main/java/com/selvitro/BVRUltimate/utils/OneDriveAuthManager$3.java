package com.selvitro.BVRUltimate.utils;

import android.content.Context;

import unnamed.AuthListener;

/**
 * Holds only the listener and context passed in; declares no methods.
 */
public final class OneDriveAuthManager$3 {
    public final Context context;
    public final AuthListener listener;

    public OneDriveAuthManager$3(AuthListener listener, Context context) {
        this.context = context;
        this.listener = listener;
    }
}
