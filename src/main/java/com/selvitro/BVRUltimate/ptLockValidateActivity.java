package com.selvitro.BVRUltimate;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.selvitro.BVRUltimate.utils.PatternLockUtils;

import java.util.List;

import unnamed.PreferencesHelper;
import unnamed.LockValidateRef;
import unnamed.BaseActivity;

/**
 * Draws the lock pattern. Started with ACTION_CREATE it stores the drawn pattern; otherwise it
 * checks the drawn pattern against the stored one. Either way a success ends it with RESULT_OK.
 */
public class ptLockValidateActivity extends BaseActivity {
    public static final String ACTION_CREATE = "com.selvitro.BVRUltimate.action.Create";
    /**
     * The stored pattern, as PatternLockUtils.patternToSha1 gives it.
     */
    public static final String PREF_LOCK_PATTERN = "ptLockPattern";

    public PtLockView lockView;
    public SharedPreferences pref;
    public String intentAction = "";


    /**
     * Shows nothing once the activity is finishing; any failure while showing the toast is
     * ignored.
     */
    public final void Toaster(String msg) {
        try {
            if (!isFinishing()) {
                Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
                toast.show();
                Log.e("BVRUltimateTAG", msg);
            }
        } catch (Exception e) {
            e.toString();
        }
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pref = PreferencesHelper.getPreferences(getApplicationContext());
        // getAction can return null, so intentAction may be null despite its default.
        intentAction = getIntent().getAction();
        setContentView(R.layout.lock_view_layout);
        lockView = (PtLockView) findViewById(R.id.lock_view);
        lockView.listeners.add(new LockValidateRef(this));
    }

    /**
     * Stores the pattern when creating one; otherwise a pattern that matches the stored one ends
     * the screen, and any other, or one drawn while none is stored, is shown as wrong until the next
     * stroke clears it.
     */
    public final void onPatternComplete(List<PtLockView.Dot> pattern) {
        String hash = PatternLockUtils.patternToSha1(lockView, pattern);
        if (ACTION_CREATE.equals(intentAction)) {
            pref.edit().putString(PREF_LOCK_PATTERN, hash).commit();
            Toaster(getString(R.string.lock_pattern_saved));
            setResult(Activity.RESULT_OK);
            finish();
            return;
        }
        String stored = pref.getString(PREF_LOCK_PATTERN, null);
        if (stored != null && stored.equals(hash)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            lockView.setViewMode(PtLockView.VIEW_MODE_WRONG);
            Toaster(getString(R.string.lock_pattern_wrong));
        }
    }
}
