package com.selvitro.BVRUltimate;

import android.util.Log;
import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

/**
 * A toast whose window was already gone (API 25) is only logged with its text.
 */
public final class MainActivity$$ExternalSyntheticLambda1 implements BadTokenListener {
    public final int classId;
    public final String message;

    public MainActivity$$ExternalSyntheticLambda1(String message, int i) {
        this.classId = i;
        this.message = message;
    }

    @Override
    public final void onBadTokenCaught(Toast toast) {
        Log.e("failed toast", message);
    }
}
