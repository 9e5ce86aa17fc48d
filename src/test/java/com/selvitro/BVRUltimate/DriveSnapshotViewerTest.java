package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import androidx.preference.PreferenceManager;
import androidx.work.WorkManager;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.api.client.http.LowLevelHttpRequest;
import com.google.api.client.http.LowLevelHttpResponse;
import com.google.api.client.testing.http.MockHttpTransport;
import com.google.api.client.testing.http.MockLowLevelHttpRequest;
import com.google.api.client.testing.http.MockLowLevelHttpResponse;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.selvitro.BVRUltimate.utils.DriveServiceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.DriveApiClient;
import unnamed.GoogleDriveViewerFragment;

/**
 * The remote snapshot viewers (job 29): they lay out the number of tiles chosen in the
 * settings, and a poll that cannot reach Drive leaves the tiles as they are and frees the viewer
 * for the next poll.
 */
@RunWith(RobolectricTestRunner.class)
public class DriveSnapshotViewerTest {

    @After
    public void tearDown() throws Exception {
        TestWorkManager.close();
    }

    private static void waitForPoll(TvFragment viewer) throws InterruptedException {
        for (int i = 0; i < 500 && viewer.IsBusyAtomic.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fourTileViewerKeepsItsTilesWhenDriveIsUnreachable() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("GoogleTVViewerNumberOfTiles", 4).commit();
        TvFragment viewer = Robolectric.buildActivity(TvFragment.class).setup().get();
        waitForPoll(viewer);

        assertEquals(4, viewer.numberOfTiles);
        for (int id : new int[] {R.id.googleTvViewer1Tile, R.id.googleTvViewer2Tile,
                R.id.googleTvViewer3Tile, R.id.googleTvViewer4Tile}) {
            assertNotNull(viewer.findViewById(id));
        }
        // Without a signed-in account no Drive helper exists.
        assertNull(viewer.mDriveServiceHelper);

        // Signed in, but Drive does not answer: the listing fails, no tile changes.
        viewer.account = GoogleSignInAccount.createDefault();
        viewer.mDriveServiceHelper = new DriveServiceHelper(
                new Drive.Builder(new NetHttpTransport(), new GsonFactory(), null)
                        .setRootUrl("http://127.0.0.1:9/")
                        .setApplicationName("test")
                        .build());
        viewer.RestartAdapter();
        waitForPoll(viewer);

        assertFalse(viewer.IsBusyAtomic.get());
        assertNull(viewer.googleFiles);
        assertNull(viewer.FileListMain);
        assertNull(((ImageView) viewer.findViewById(R.id.googleTvViewer1Tile)).getDrawable());
    }

    /** Signs the viewer in to a Drive whose folder holds one snapshot, named by newest[0]. */
    private static void signInToDrive(TvFragment viewer, String[] newest) {
        MockHttpTransport drive = new MockHttpTransport() {
            @Override
            public LowLevelHttpRequest buildRequest(String method, String url) {
                return new MockLowLevelHttpRequest(url) {
                    @Override
                    public LowLevelHttpResponse execute() {
                        MockLowLevelHttpResponse response = new MockLowLevelHttpResponse();
                        return url.contains("alt=media") ? response.setContent(new byte[] {1, 2, 3})
                                : response.setContentType("application/json").setContent(
                                        "{\"files\":[{\"id\":\"" + newest[0] + "\",\"name\":\"" + newest[0] + "\"}]}");
                    }
                };
            }
        };
        viewer.account = GoogleSignInAccount.createDefault();
        viewer.mDriveServiceHelper = new DriveServiceHelper(
                new Drive.Builder(drive, new GsonFactory(), null).setApplicationName("test").build());
    }

    @Test
    public void eachPollListsTheFolderAgainAndSeesANewSnapshot() throws Exception {
        TvFragment viewer = Robolectric.buildActivity(TvFragment.class).setup().get();
        waitForPoll(viewer);
        String[] newest = {"1_1_frontdoor_a.jpg"};
        signInToDrive(viewer, newest);

        viewer.RestartAdapter();
        waitForPoll(viewer);
        assertEquals("1_1_frontdoor_a.jpg", viewer.FileListMain.get(0).getName());

        newest[0] = "1_1_frontdoor_b.jpg";
        viewer.RestartAdapter();
        waitForPoll(viewer);
        assertEquals("1_1_frontdoor_b.jpg", viewer.FileListMain.get(0).getName());
    }

    @Test
    public void openViewerListsTheFolderAgainWhenTheIntervalHasPassed() throws Exception {
        TvFragment viewer = Robolectric.buildActivity(TvFragment.class).setup().get();
        waitForPoll(viewer);
        signInToDrive(viewer, new String[] {"1_1_frontdoor_a.jpg"});

        // The refresh posted at resume has run; 15 s later the next one lists the folder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        for (int i = 0; i < 500 && viewer.FileListMain == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertNotNull(viewer.FileListMain);
        assertEquals("1_1_frontdoor_a.jpg", viewer.FileListMain.get(0).getName());
    }

    @Test
    public void galleryScreenShowsFourEmptyTilesAndAsksForSignIn() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("settings_drive_grid_number", "4").commit();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        GoogleGalleryFragment gallery = new GoogleGalleryFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, gallery).commitNow();

        for (int id : new int[] {R.id.txtImageGalleryNoItems, R.id.txtImageGalleryNoItemsBottom,
                R.id.txtImageGalleryNoItems3tile, R.id.txtImageGalleryNoItems4tile}) {
            assertEquals(View.VISIBLE, gallery.requireView().findViewById(id).getVisibility());
        }
        // Signed out, the refresh button starts the Google sign-in.
        gallery.requireView().findViewById(R.id.fab).performClick();
        Intent signIn = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                signIn.getComponent().getClassName());
    }

    @Test
    public void driveViewerShowsTheNewestSnapshotOfEachCameraInItsTiles() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("settings_drive_grid_number", "2").commit();
        // On a device the startup provider initializes WorkManager, whose uploads the viewer's panel lists.
        TestWorkManager.start(RuntimeEnvironment.getApplication());
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        FragmentActivity activity = controller.setup().get();
        GoogleDriveViewerFragment viewer = new GoogleDriveViewerFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, viewer).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        // Drive answers every listing with one snapshot and every download with its bytes.
        List<String> urls = new ArrayList<>();
        MockHttpTransport drive = new MockHttpTransport() {
            @Override
            public LowLevelHttpRequest buildRequest(String method, String url) {
                urls.add(url);
                return new MockLowLevelHttpRequest(url) {
                    @Override
                    public LowLevelHttpResponse execute() {
                        MockLowLevelHttpResponse response = new MockLowLevelHttpResponse();
                        return url.contains("alt=media") ? response.setContent(new byte[] {1, 2, 3})
                                : response.setContentType("application/json")
                                        .setContent("{\"files\":[{\"id\":\"f1\",\"name\":\"Camera1_front.jpg\"}]}");
                    }
                };
            }
        };
        viewer.driveOptions = new Drive.Builder(drive, new GsonFactory(), null).setApplicationName("test").build();
        viewer.driveClient = new DriveApiClient(viewer.driveOptions);
        viewer.requireView().findViewById(R.id.fabPrevious).performClick();
        for (int i = 0; i < 500 && !"front.jpg".equals(String.valueOf(viewer.caption2.getText())); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals("front.jpg", viewer.caption1.getText().toString());
        assertEquals("front.jpg", viewer.caption2.getText().toString());
        assertEquals("f1", viewer.lastId1);
        assertEquals(3, new File(activity.getCacheDir(), "lastImg2Tiles.jpg").length());
        assertTrue(urls.stream().anyMatch(u -> u.contains("Camera2")));
        assertEquals(View.VISIBLE, viewer.requireView().findViewById(R.id.cloud_panel).getVisibility());
    }
}
