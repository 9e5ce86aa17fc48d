package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
}
