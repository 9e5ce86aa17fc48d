package com.selvitro.BVRUltimate;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed task (the QR code scan, the Drive folder lookup) is only logged.
 */
public final class TaskFailureLogger implements OnFailureListener {
    public final int classId;

    public TaskFailureLogger(int i) {
        this.classId = i;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e("BVRUltimateTAG", e.toString());
    }
}
