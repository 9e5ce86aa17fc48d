package com.selvitro.BVRUltimate;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;

import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * A WorkManager of the test's own: WorkManager.initialize keeps the first instance it made for the
 * whole JVM, so the work one test queues would show up in the next one.
 */
final class TestWorkManager {
    private TestWorkManager() {
    }

    /** A new WorkManager over this test's application, as the startup provider makes on a device. */
    static WorkManager start(Context context) throws Exception {
        close();
        WorkManager.initialize(context, new Configuration.Builder().build());
        return WorkManager.getInstance(context);
    }

    /** Cancels the queued work, closes the database and forgets the instance; for @After. */
    static void close() throws Exception {
        WorkManagerImpl current = ReflectionHelpers.getStaticField(WorkManagerImpl.class, "sDefaultInstance");
        if (current != null) {
            current.cancelAllWork().getResult().get(10, TimeUnit.SECONDS);
            WorkManagerImplExtKt.close(current);
        }
        WorkManagerImpl.setDelegate(null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
    }
}
