package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;

/**
 * Shows briefly over the lock screen, then finishes.
 */
public class LockScreenActivity extends Activity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(4194304 | 2097152 | 524288 | 128);
        ((PowerManager) getApplicationContext().getSystemService("power")).newWakeLock(268435482, "MyApp:Call").acquire(30000L);
        // Finishes right away. The wake lock acquired above is bounded by its 30,000 ms (30 s)
        // timeout, not by this activity's lifetime.
        finish();
    }
}
