/*
 * Hosts the pref_activity_main layout as a plain AppCompat activity, with app-wide night mode
 * switched off.
 */
package com.selvitro.BVRUltimate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

public class PrefMainActivity extends AppCompatActivity {

    private final String TAG = "BVRUltimateTAG";

    /**
     * Runs once when the class loads, so the mode is already set before the first onCreate.
     */
    static
    {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pref_activity_main);
    }


}
