package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.IntentService.FileUtilAndroid11IntentService;
import com.selvitro.BVRUltimate.Settings.CameraXPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.RepeatPreferencesFragment;
import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;
import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.BabyMonitorFragment;
import unnamed.GalleryFragment;
import unnamed.GoogleDriveViewerFragment;
import unnamed.LanPeerListener;
import unnamed.PolicyLogger;
import unnamed.PreferencesHelper;
import unnamed.SettingsDialogHost;
import unnamed.TemplateFormatter;
import unnamed.UpdateGate;
import unnamed.WearUpdatePolicy;

/**
 * The screens' jobs that run on the classes the app first had for them.
 */
@RunWith(RobolectricTestRunner.class)
public class JoinedClassesTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(app);
    private AppCompatActivity host;

    @After
    public void tearDown() throws Exception {
        TestWorkManager.close();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    private GalleryActivity startApp() {
        prefs.edit().putBoolean("IsWizardCalledEver", true).putBoolean("bvr_navigation_advanced", true).commit();
        return Robolectric.buildActivity(GalleryActivity.class).setup().get();
    }

    private Fragment openFromDrawer(GalleryActivity activity, int item) {
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(item, 0));
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private <T extends PreferenceFragmentCompat> T openSettings(T fragment) {
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        idle();
        return fragment;
    }

    private static File file(String folder, String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        return file;
    }

    // A nearby pairing question that the camera's user dismisses refuses the request.
    @Test
    public void dismissedPairingQuestionRefusesTheNearbyMonitor() {
        BabyMonitorFragment monitor = (BabyMonitorFragment) openFromDrawer(startApp(), R.id.nav_baby_monitor);
        List<String> answers = new ArrayList<>();

        new LanPeerListener(monitor).onPairRequest("192.168.1.20", answers::add);
        assertTrue(answers.isEmpty());
        ShadowDialog.getLatestDialog().cancel();
        idle();

        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    // Confirming the video grid's delete removes the file in the background, tells the result and
    // reloads the grid.
    @Test
    public void videoGridDeleteRemovesTheFileAndReloadsTheGrid() throws Exception {
        File kept = file("Movies/KVRD", "REC_20240102_100000.mp4");
        kept.setLastModified(1_700_000_100_000L);
        File gone = file("Movies/KVRD", "REC_20240101_100000.mp4");
        gone.setLastModified(1_700_000_000_000L);
        prefs.edit().putBoolean("checkBoxSaveOnHiddenInternal", true).putBoolean("checkBoxHideFromGallery", true).commit();
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
        GalleryActivity activity = startApp();
        GalleryFragment grid = (GalleryFragment) openFromDrawer(activity, R.id.nav_video_gallery);
        await(() -> grid.galleryAdapter != null && grid.galleryAdapter.getItemCount() == 2);
        RecyclerView view = grid.recyclerView;
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.thumbnail).performLongClick());
        grid.selectionCallback.onActionItemClicked(grid.actionMode, new RoboMenuItem(R.id.delete_photo));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !gone.exists() && grid.galleryAdapter.getItemCount() == 1);

        assertTrue(kept.exists());
        assertEquals(app.getString(2131951752), ShadowToast.getTextOfLatestToast());
    }

    // The header of the Drive viewer's recent uploads closes and opens their list while the panel
    // is shown, and does nothing while it is hidden.
    @Test
    public void recentUploadsHeaderTogglesTheListOnlyWhileThePanelIsShown() throws Exception {
        TestWorkManager.start(app);
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        GoogleDriveViewerFragment viewer = new GoogleDriveViewerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        idle();
        View root = viewer.requireView();
        View header = root.findViewById(R.id.cloud_panel_header);
        View list = root.findViewById(R.id.cloud_panel_list);

        header.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());

        viewer.viewerController.setShown(true);
        header.performClick();
        assertEquals(View.GONE, list.getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    // The system's answer to the Trash's delete request is told, and the request is cleared.
    @Test
    public void approvedTrashDeleteRequestIsReported() {
        // The media provider answers a delete request with the confirmation the system shows.
        ContentProvider media = new ContentProvider() {
            @Override
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle result = new Bundle();
                result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent("confirm"), PendingIntent.FLAG_IMMUTABLE));
                return result;
            }

            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String s, String[] a) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        media.attachInfo(app, info);
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        BvrTrashActivity trash = Robolectric.buildActivity(BvrTrashActivity.class,
                new Intent().putExtra("bvr_sub_directory_name", "KVRD")).setup().get();
        idle();
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "7"));
        uris.add(Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "8"));

        trash.deleteUris(1, 0, uris, false);
        ShadowActivity.IntentSenderRequest request = shadowOf(trash).getLastIntentSenderRequest();
        trash.getActivityResultRegistry().dispatchResult(request.requestCode, Activity.RESULT_OK, null);
        idle();

        assertEquals("3 deleted permanently", ShadowToast.getTextOfLatestToast());
        assertTrue(trash.pendingUris.isEmpty());
        assertEquals(0, trash.restoredCount);
    }

    // The Camera2 panel's path button draws the motion area and stores that it is drawn.
    @Test
    public void panelPathButtonShowsTheMotionArea() {
        SettingsDialogHost panel = (SettingsDialogHost) openFromDrawer(startApp(), R.id.nav_camera2_modes);

        panel.pathButton.performClick();

        assertTrue(prefs.getBoolean("IsDrawMotionPath", false));
        assertEquals(View.VISIBLE, panel.motionPathOverlay.getVisibility());
        panel.pathButton.performClick();
        assertFalse(prefs.getBoolean("IsDrawMotionPath", true));
        assertEquals(View.GONE, panel.motionPathOverlay.getVisibility());
    }

    // "Endless recording" splits every ten minutes without a limit, and the maximum time list goes
    // with its switch.
    @Test
    public void endlessRecordingHidesTheMaximumTimeList() {
        prefs.edit().putBoolean("chkMaxTimeOptions", true).commit();
        RepeatPreferencesFragment fragment = openSettings(new RepeatPreferencesFragment());
        assertTrue(fragment.maxTimeList.isVisible());

        fragment.findPreference("btnSetEndlessRecording").performClick();

        assertEquals("600000", prefs.getString("listprefSplittime", null));
        assertFalse(fragment.maxTimeList.isVisible());
        assertTrue(fragment.splitTimeList.isVisible());
    }

    // Without cameras that run together the dual camera switch is off and cannot be turned on.
    @Test
    public void dualCameraSwitchIsTurnedOffWithoutConcurrentCameras() throws Exception {
        ProcessCameraProvider.shutdown();
        idle();
        prefs.edit().putBoolean("cameraxDual", true).commit();
        CameraXPreferencesFragment fragment = openSettings(new CameraXPreferencesFragment());
        SwitchPreferenceCompat dual = fragment.findPreference("cameraxDual");

        await(() -> !dual.isEnabled());

        assertFalse(prefs.getBoolean("cameraxDual", true));
        assertFalse(dual.isChecked());
    }

    // Special settings: the .nomedia files that hide the old video and picture folders are deleted.
    @Test
    public void specialSettingsDeleteTheNoMediaFiles() throws Exception {
        File videos = file("Movies/KVRD", ".nomedia");
        File pictures = file("Pictures/KVRD", ".nomedia");
        SpecialPreferencesFragment fragment = openSettings(new SpecialPreferencesFragment());

        fragment.findPreference("pref_delete_nomedia_videos").performClick();
        fragment.findPreference("pref_delete_nomedia_pictures").performClick();
        idle();

        assertFalse(videos.exists());
        assertFalse(pictures.exists());
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Special settings: importing the old files starts the import service; cancel says so.
    @Test
    public void specialSettingsImportStartsTheImportServiceOrIsCanceled() {
        SpecialPreferencesFragment fragment = openSettings(new SpecialPreferencesFragment());

        fragment.findPreference("pref_import_old_files").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("Import was canceled", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());

        fragment.findPreference("pref_import_old_files").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(FileUtilAndroid11IntentService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    // The main screen asks for the update policy; a fetch that fails keeps the policy known before.
    @Test
    public void failedPolicyFetchKeepsTheKnownPolicy() {
        WearUpdatePolicy known = new WearUpdatePolicy(150, false, 0, false, false);
        PolicyLogger.policy = known;
        try {
            GalleryActivity activity = startApp();
            idle();

            assertSame(known, PolicyLogger.policy);
            assertEquals(0, UpdateGate.minVersion);
            assertFalse(activity.isFinishing());
        } finally {
            PolicyLogger.policy = WearUpdatePolicy.NONE;
        }
    }

    @Test
    public void templateFormatterPutsTheArgumentsAtThePlaceholders() {
        assertEquals("a and b", TemplateFormatter.format("%s and %s", "a", "b"));
    }
}
