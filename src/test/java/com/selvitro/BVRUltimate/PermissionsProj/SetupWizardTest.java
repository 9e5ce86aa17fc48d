package com.selvitro.BVRUltimate.PermissionsProj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.appkillermanager.devices.Xiaomi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowBuild;

import java.time.Duration;

import unnamed.ActivityHost;
import unnamed.AutoStartFragment;
import unnamed.BabyMonitorFragment2;
import unnamed.ConfigProvider;
import unnamed.FirstSlideFragment;
import unnamed.FourthSlideFragment;
import unnamed.LastSlideFragment;
import unnamed.LocationPermissionFragment;
import unnamed.PermissionSettingsFragment;
import unnamed.PreferencesHelper;
import unnamed.SecondSlideFragment;
import unnamed.StandbyStatusFragment;

@RunWith(RobolectricTestRunner.class)
public class SetupWizardTest {

    private static ScreenSlidePagerActivity openWizard() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScreenSlidePagerActivity.class)
                .setAction(ScreenSlidePagerActivity.ACTION_WIZARD);
        return Robolectric.buildActivity(ScreenSlidePagerActivity.class, intent).setup().get();
    }

    /** The page shown now, after the pager has settled. */
    private static Fragment page(ScreenSlidePagerActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(position, activity.viewPager.getCurrentItem());
        return activity.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static void click(Fragment fragment, int id) {
        assertTrue(fragment.requireView().findViewById(id).performClick());
    }

    @Test
    public void firstRunOpensTheWizardOnce() {
        GalleryActivity first = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        Intent started = shadowOf(first).getNextStartedActivity();
        assertEquals(ScreenSlidePagerActivity.class.getName(), started.getComponent().getClassName());

        GalleryActivity second = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void wizardPagesThroughToTheEndAndStoresTheChoices() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS,
                Manifest.permission.WAKE_LOCK, Manifest.permission.ACCESS_COARSE_LOCATION);
        ScreenSlidePagerActivity activity = openWizard();
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(activity);

        click(page(activity, 0), R.id.slide_next);
        assertTrue(prefs.getBoolean("PermissionGranted", false));
        click(page(activity, 1), R.id.slide_next);

        StandbyStatusFragment standby = (StandbyStatusFragment) page(activity, 2);
        click(standby, R.id.btnOk);
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        standby.onActivityResult(2000, Activity.RESULT_OK, null);

        click(page(activity, 3), R.id.slide_next);
        click(page(activity, 4), R.id.btnAgreeToLocation);
        click(page(activity, 5), R.id.slide_next);

        // The background-limits page has no button of its own: the user swipes on.
        page(activity, 6);
        activity.viewPager.setCurrentItem(7);
        click(page(activity, 7), R.id.btnUnusedPermissions);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        BabyMonitorFragment2 monitor = (BabyMonitorFragment2) page(activity, 8);
        monitor.webRtcSwitch.performClick();
        assertEquals(View.VISIBLE, monitor.directStreamSwitch.getVisibility());
        monitor.semiStreamRadio.performClick();
        click(monitor, R.id.btnBatteryOptAggressive);
        assertTrue(prefs.getBoolean("chkWebRTCEnabled", false));
        assertEquals("1", prefs.getString("listprefDeviceConfig", "0"));

        click(page(activity, 9), R.id.slide_next);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void eachPageHasItsScreen() {
        ScreenSlidePagerAdapter adapter = openWizard().pagerAdapter;
        Class<?>[] pages = {FirstSlideFragment.class, SecondSlideFragment.class, StandbyStatusFragment.class,
                FourthSlideFragment.class, LocationPermissionFragment.class, AutoStartFragment.class,
                PermissionSettingsFragment.class, ActivityHost.class, BabyMonitorFragment2.class, LastSlideFragment.class};
        assertEquals(pages.length, adapter.getItemCount());
        for (int i = 0; i < pages.length; i++) {
            assertEquals(pages[i], adapter.createFragment(i).getClass());
        }
        assertEquals("Special Settings:Auto Start", adapter.createFragment(5).requireArguments().getString("title"));
    }

    @Test
    public void pageTenEndsTheWizardAndIsInitSkipsToTheLastPage() {
        ScreenSlidePagerActivity activity = openWizard();
        activity.IsInit = true;
        activity.onPagerAdapterFragmentListener(3);
        assertEquals(9, activity.viewPager.getCurrentItem());
        assertFalse(activity.isFinishing());

        activity.onPagerAdapterFragmentListener(10);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void deviceClassIsFoundByBrandManufacturerOrFingerprint() {
        ShadowBuild.setBrand("google");
        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setFingerprint("google/raven/raven:14");
        assertNull(ConfigProvider.get());

        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(ConfigProvider.get() instanceof Xiaomi);

        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setFingerprint("Xiaomi/venus/venus:12");
        assertTrue(new Xiaomi().isThatRom());
        assertEquals("xiaomi", new Xiaomi().getDeviceManufacturer().toString());
    }

    @Test
    public void onAXiaomiTheAutoStartButtonOpensTheMakersPage() {
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(autoStart);
        ScreenSlidePagerActivity activity = openWizard();
        activity.viewPager.setCurrentItem(6, false);

        click(page(activity, 6), R.id.permission_auto_start_button);
        assertEquals(autoStart, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void onAXiaomiTheBatteryButtonOpensTheMakersPowerPage() {
        ShadowBuild.setManufacturer("Xiaomi");
        ComponentName autoStart = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity");
        ComponentName power = new ComponentName("com.miui.securitycenter", "com.miui.powercenter.PowerSettings");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(autoStart);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(power);
        ScreenSlidePagerActivity activity = openWizard();
        activity.viewPager.setCurrentItem(6, false);

        click(page(activity, 6), R.id.permission_battery_button);
        assertEquals(power, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }
}
