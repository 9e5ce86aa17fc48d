/*
 * Checks launches that arrive on the Wear OS path. validateWearLaunch overrides a MainActivity
 * hook and returns true when the internal marker extra is missing, when the action is not one of
 * three expected values, or when MainService or CameraXService reports running; it returns false
 * otherwise. Fresh launches are limited to one per 3 seconds through a process-wide timestamp.
 */
package com.selvitro.BVRUltimate;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.Nullable;

import java.util.concurrent.atomic.AtomicLong;

import unnamed.LogUtil;

public class WearPreviewEntryActivity
        extends MainActivity {

    /**
     * Holds the elapsedRealtime of the last accepted fresh launch, shared across every instance in
     * the process; 0 means none yet.
     */
    public static final AtomicLong
            lastLaunchTime =
            new AtomicLong(0);

    @Override
    public final boolean validateWearLaunch(
            @Nullable Bundle savedInstanceState
    ) {

        Intent intent =
                getIntent();

        if (
                intent == null
                        || !intent.hasExtra(
                        "EXTRA_START_FROM_WEAROS")
        ) {

            Log.w(
                    "BVRWearEntry",
                    "Rejected: no internal Wear launch marker"
            );

            return true;
        }

        String action =
                intent.getAction();

        if (
                !"com.selvitro.BVRUltimate.action.StartPreviewService".equals(action)
                        && !"com.selvitro.BVRUltimate.action.StartListening".equals(action)
                        && !"com.selvitro.BVRUltimate.action.StartBabyMonitorWearOS".equals(action)
        ) {

            LogUtil.logWarning(
                    "Rejected unexpected Wear action: ",
                    action,
                    "BVRWearEntry"
            );

            return true;
        }

        if (
                MainService.isRunning
                        || CameraXService.isRunning
        ) {

            return true;
        }

        // A recreated activity returns false without checking or updating the launch timestamp.
        if (
                savedInstanceState != null
        ) {

            return false;
        }

        long now =
                SystemClock
                        .elapsedRealtime();

        // The compare-and-set loop re-reads the timestamp if another thread stored a new time in
        // between. Example: previous 10,000 ms and now 12,500 ms gives 2,500 < 3,000, so it
        // returns true; at now 13,000 ms the gap of 3,000 is not below the limit, so 13,000 is
        // stored and it returns false. A now earlier than previous is never treated as a repeat.
        while (true) {

            long previous =
                    lastLaunchTime
                            .get();

            if (
                    previous != 0
                            && now >= previous
                            && now - previous < 3_000
            ) {

                return true;
            }

            if (
                    lastLaunchTime
                            .compareAndSet(
                                    previous,
                                    now
                            )
            ) {

                return false;
            }
        }
    }
}
