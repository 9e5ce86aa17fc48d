package com.selvitro.BVRUltimate;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.FindPhoneAlarm;

/**
 * Find my phone: the ring itself is handled by FindPhoneAlarm when the push arrives; this holds
 * the work that puts the alarm volume back after a ring.
 */
public final class BvrFindPhoneFcm {

    private BvrFindPhoneFcm() {
    }

    /**
     * Restores the alarm volume saved under the lease it was given, once the ring has had its
     * 6.5 s; it is the fallback for the restore the ring posts on the main thread, so it also
     * runs when the process is gone by then. A restore that could not be done is tried again
     * later; a lease that is no longer current ends the work.
     */
    public static final class RestoreAlarmVolumeWorker extends Worker {
        public RestoreAlarmVolumeWorker(Context context, WorkerParameters params) {
            super(context, params);
        }

        @Override
        public Result doWork() {
            String lease = getInputData().getString("lease");
            if (lease == null || lease.isEmpty()) {
                return Result.success();
            }
            try {
                Thread.sleep(6500L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return Result.retry();
            }
            return FindPhoneAlarm.restoreAlarmVolume(getApplicationContext(), lease) ? Result.success() : Result.retry();
        }
    }
}
