package com.selvitro.BVRUltimate;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import unnamed.PreferencesHelper;
import unnamed.LockValidateRef;
import unnamed.BaseActivity;

public class ptLockValidateActivity extends BaseActivity {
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
}
