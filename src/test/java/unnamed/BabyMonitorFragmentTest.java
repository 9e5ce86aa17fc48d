package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BabyMonitorFragmentTest {

    @Test
    public void drawerItemOpensTheBabyMonitorInTheCameraRole() {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsWizardCalledEver", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();

        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_baby_monitor, 0));
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof BabyMonitorFragment);
        BabyMonitorFragment fragment = (BabyMonitorFragment) shown;
        // A phone that is not a parent unit starts as the camera.
        assertEquals("Camera", fragment.roleSwitch.getText().toString());
        assertEquals(View.VISIBLE, fragment.connectionTabs.getVisibility());
        assertEquals(View.VISIBLE, fragment.startButton.getVisibility());
    }

    @Test
    public void alertOfTheParentsRoomOpensTheBabyMonitorAsViewer() {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsWizardCalledEver", true).commit();
        PreferencesHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsFCMBabyParent", true).putString("QRCode", "room-7").commit();
        Intent alert = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("bvr_fcm_reconnect", true).putExtra("bvr_fcm_room", "room-7");
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, alert).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        assertTrue(shown instanceof BabyMonitorFragment);
        assertEquals("Viewer", ((BabyMonitorFragment) shown).roleSwitch.getText().toString());

        // An alert of another room leaves the home screen in place.
        activity = Robolectric.buildActivity(GalleryActivity.class,
                new Intent(alert).putExtra("bvr_fcm_room", "room-8")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof BabyMonitorFragment);
    }
}
