package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import unnamed.PreferencesHelper;

/** When a viewer phone asks the relay to register its push token again. */
@RunWith(RobolectricTestRunner.class)
public class SecurityTokenSyncTest {
    private static final String ROOM = "bvr-0123abcd-4567-4abc-8def-0123456789ab";
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getPreferences(app);

    @Before
    public void setUp() throws Exception {
        TestWorkManager.start(app);
    }

    @After
    public void tearDown() throws Exception {
        TestWorkManager.close();
    }

    private int scheduled() throws Exception {
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("bvr-security-viewer-token-sync").get();
        int pending = 0;
        for (WorkInfo info : infos) {
            if (!info.getState().isFinished()) pending++;
        }
        return pending;
    }

    @Test
    public void onlyAPairedViewerWithAValidRoomSchedulesTheSync() throws Exception {
        prefs.edit().putBoolean("IsFCMBabyParent", false).putString("QRCode", ROOM).commit();
        BvrSecurityTokenSyncWorker.scheduleTokenSync(app, true);
        assertEquals(0, scheduled());

        prefs.edit().putBoolean("IsFCMBabyParent", true).putString("QRCode", "living-room").commit();
        BvrSecurityTokenSyncWorker.scheduleTokenSync(app, true);
        assertEquals(0, scheduled());

        prefs.edit().putString("QRCode", ROOM + "kvr4").commit();
        BvrSecurityTokenSyncWorker.scheduleTokenSync(app, false);
        assertEquals(1, scheduled());
        // a second request replaces the pending one
        BvrSecurityTokenSyncWorker.scheduleTokenSync(app, true);
        assertEquals(1, scheduled());
    }

    @Test
    public void aRecentSyncOfTheSameRoomIsNotRepeatedUnlessForced() throws Exception {
        prefs.edit().putBoolean("IsFCMBabyParent", true).putString("QRCode", ROOM)
                .putString("bvr_security_token_synced_room", ROOM)
                .putLong("bvr_security_token_synced_ms", System.currentTimeMillis()).commit();
        BvrSecurityTokenSyncWorker.scheduleTokenSync(app, false);
        assertEquals(0, scheduled());
        BvrSecurityTokenSyncWorker.scheduleTokenSync(app, true);
        assertEquals(1, scheduled());
        assertTrue(WorkManager.getInstance(app).getWorkInfosForUniqueWork("bvr-security-viewer-token-sync").get()
                .get(0).getState() == WorkInfo.State.ENQUEUED);
    }
}
