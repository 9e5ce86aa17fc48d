package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PreferencesHelper;
import unnamed.RecordFragment;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    private static GalleryActivity start(boolean purchased) {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsWizardCalledEver", true).putBoolean("Is_ExPrime", purchased).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void interstitialAfterARecordingShowsNoAdAndTheScreenCarriesOn() {
        GalleryActivity activity = start(false);
        // Consent is not required, so the banner and the first interstitial were asked for and failed.
        assertTrue(activity.canShowAds());
        assertEquals(1, activity.interstitialRequestId);
        assertFalse(activity.interstitialLoading);

        activity.onRecordingStopped();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, activity.interstitialRequestId);
        assertFalse(activity.interstitialLoading);
        assertNull(activity.interstitialAd);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof RecordFragment);
    }

    @Test
    public void noAdIsAskedForOnceAPurchaseIsStored() {
        GalleryActivity activity = start(true);
        activity.ShowInterstitialAds();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(activity.canShowAds());
        assertEquals(0, activity.interstitialRequestId);
        assertNull(activity.bannerAdView);
    }
}
