package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.PreferencesHelper;
import unnamed.UpdateGate;

@RunWith(RobolectricTestRunner.class)
public class PhoneUpdateTest {

    @After
    public void noPolicy() {
        UpdateGate.minVersion = 0;
        MainService.isServiceRunning = false;
    }

    @Test
    public void requiredUpdateOpensTheUpdateScreenWhichReportsGooglePlayUnavailableWithoutIt() {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsWizardCalledEver", true).commit();
        UpdateGate.minVersion = Long.MAX_VALUE;

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).create().get();
        Intent started = shadowOf(gallery).getNextStartedActivity();
        assertEquals(PhoneUpdateActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(gallery.isFinishing());

        PhoneUpdateActivity update = Robolectric.buildActivity(PhoneUpdateActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Without a Play Store on the device the library's check fails.
        assertEquals("Google Play is unavailable. Retry or open Google Play.", update.statusText.getText().toString());
        assertTrue(update.checkButton.isEnabled());
    }

    // The library's fake stands in for Google Play's answers: the immediate update starts only
    // once an update is offered.
    @Test
    public void updateScreenStartsTheImmediateUpdateOnceGooglePlayOffersOne() {
        UpdateGate.minVersion = Long.MAX_VALUE;
        ActivityController<PhoneUpdateActivity> screen = Robolectric.buildActivity(PhoneUpdateActivity.class).create();
        FakeAppUpdateManager play = new FakeAppUpdateManager(screen.get());
        screen.get().appUpdateManager = play;
        PhoneUpdateActivity update = screen.start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No supported version is offered by Google Play yet. Check again later or open Google Play.",
                update.statusText.getText().toString());

        play.setUpdateAvailable(2, AppUpdateType.IMMEDIATE);
        update.checkButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(play.isImmediateFlowVisible());
        assertEquals("Updating through Google Play\u2026", update.statusText.getText().toString());
        assertFalse(update.checkButton.isEnabled());
    }

    @Test
    public void mainScreenStaysWhileARecordingRunsEvenIfAnUpdateIsRequired() {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsWizardCalledEver", true).commit();
        UpdateGate.minVersion = Long.MAX_VALUE;
        MainService.isServiceRunning = true;

        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).create().get();
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void updateScreenWithNoUpdateRequiredMovesOnToTheMainScreen() {
        PhoneUpdateActivity update = Robolectric.buildActivity(PhoneUpdateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(update).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(update.isFinishing());
    }
}
