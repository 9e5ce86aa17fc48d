package com.selvitro.BVRUltimate;

import androidx.appcompat.app.AppCompatDelegate;

import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;

/**
 * The app as each test starts it, in a new process as far as AppCompat knows: activities that
 * earlier tests left open are forgotten before the app sets the night mode.
 */
public class TestBVRApplication extends BVRApplication {
    @Override
    public void onCreate() {
        Collection<?> delegates = ReflectionHelpers.getStaticField(AppCompatDelegate.class, "sActivityDelegates");
        delegates.clear();
        super.onCreate();
    }
}
