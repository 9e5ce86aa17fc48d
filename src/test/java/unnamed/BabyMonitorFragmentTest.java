package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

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
    public void eventListShowsTheEventsOfTheChosenFilterAndOffersToWatchLive() throws Exception {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsWizardCalledEver", true).commit();
        PreferencesHelper.getPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("IsFCMBabyParent", true).putString("QRCode", "room-7").commit();
        Intent alert = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class)
                .putExtra("bvr_fcm_reconnect", true).putExtra("bvr_fcm_room", "room-7");
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, alert).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BabyMonitorFragment fragment = (BabyMonitorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        fragment.securityEvents.add(new JSONObject().put("type", "BABY_PERSON").put("timestamp", 1700000000L));
        fragment.securityEvents.add(new JSONObject().put("type", "BABY_CRY").put("timestamp", 1700000100L));

        fragment.showEventFilter();
        // "People" keeps the person event only.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals("Security activity · 1 events", shadowOf(list).getTitle().toString());
        findList(list.getWindow().getDecorView()).performItemClick(null, 0, 0);

        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("PERSON", shadowOf(details).getTitle().toString());
        assertEquals("Watch live", details.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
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

    // The cameras the service offers are listed by name once the screen binds to it.
    @Test
    public void cameraListShowsTheServicesCameraOptions() {
        PreferencesHelper.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("IsWizardCalledEver", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_baby_monitor, 0);
        shadowOf(Looper.getMainLooper()).idle();
        BabyMonitorFragment fragment = (BabyMonitorFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
        ServiceController<MainService> controller = Robolectric.buildService(MainService.class).create();
        MainService service = controller.get();
        service.cameraOptions.add("Back camera");
        service.cameraOptions.add("Front camera");

        fragment.serviceConnection.onServiceConnected(new ComponentName(activity, MainService.class), service.onBind(new Intent()));
        assertEquals(2, fragment.cameraSpinner.getCount());
        assertEquals("Front camera", fragment.cameraSpinner.getItemAtPosition(1));
        controller.destroy();
    }
}
