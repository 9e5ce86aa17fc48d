package com.selvitro.BVRUltimate.SpaceProj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.zip.CRC32;

import unnamed.GalleryFragment2;
import unnamed.MediaEntry;
import unnamed.MotionPhotoPagerAdapter;
import unnamed.PreferencesHelper;

/**
 * Photos saved to the hidden internal storage folder, shown by the drawer's photo gallery.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoGalleryTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File photo(String name, long modified) throws IOException {
        File file = new File(app().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void hiddenInternalStorage() {
        PreferencesHelper.getDefaultSharedPreferences(app()).edit()
                .putBoolean("IsWizardCalledEver", true)
                .putBoolean("checkBoxSaveOnHiddenInternal", true)
                .commit();
        shadowOf(app()).grantPermissions("android.permission.READ_MEDIA_IMAGES", "android.permission.READ_EXTERNAL_STORAGE");
    }

    private static GalleryFragment2 openPhotos(GalleryActivity activity) throws Exception {
        assertTrue(activity.navigationView.getMenu().performIdentifierAction(R.id.nav_photo_gallery, 0));
        GalleryFragment2 fragment = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            fragment = (GalleryFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (fragment != null && fragment.adapter != null && fragment.adapter.getItemCount() > 0) break;
            Thread.sleep(20);
        }
        return fragment;
    }

    @Test
    public void photosDrawerItemListsTheStoredPhotosAndATapOpensThePhotoPager() throws Exception {
        File older = photo("IMG_20240101_100000.jpg", 1_700_000_000_000L);
        File newer = photo("IMG_20240102_100000.jpg", 1_700_000_100_000L);
        photo("REC_20240103.mp4", 1_700_000_200_000L);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();

        GalleryFragment2 fragment = openPhotos(activity);

        assertEquals(2, fragment.adapter.getItemCount());
        assertEquals(newer.getAbsolutePath(), ((MediaEntry) fragment.items.get(0)).path);
        assertEquals(older.getAbsolutePath(), ((MediaEntry) fragment.items.get(1)).path);

        RecyclerView grid = fragment.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        View first = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.thumbnail);
        assertTrue(first.performClick());

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpacePhotoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(newer.getAbsolutePath(), opened.getStringExtra("FileName"));
        assertEquals(0, opened.getIntExtra("position", -1));

        SpacePhotoActivity pager = Robolectric.buildActivity(SpacePhotoActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(pager.viewPager);
        assertEquals(2, pager.adapter.getCount());
        assertEquals(0, pager.viewPager.getCurrentItem());
        assertNotNull(pager.viewPager.findViewWithTag(0).findViewById(R.id.image_view_item_trash_pager));
    }

    @Test
    public void emptyFolderShowsTheEmptyText() throws Exception {
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        activity.navigationView.getMenu().performIdentifierAction(R.id.nav_photo_gallery, 0);
        GalleryFragment2 fragment = null;
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            fragment = (GalleryFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
            if (fragment != null && fragment.adapter != null) break;
            Thread.sleep(20);
        }
        assertEquals(0, fragment.adapter.getItemCount());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.empty_view).getVisibility());
    }

    @Test
    public void photoPagerWithNoPhotosCloses() {
        SpacePhotoActivity pager = Robolectric.buildActivity(SpacePhotoActivity.class, new Intent(app(), SpacePhotoActivity.class).putExtra("position", 0)).setup().get();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void onHuaweiDevicesTheGridUsesItsOwnCellsAndLoader() throws Exception {
        org.robolectric.shadows.ShadowBuild.setManufacturer("HUAWEI");
        photo("IMG_20240101_100000.jpg", 1_700_000_000_000L);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        GalleryFragment2 fragment = openPhotos(activity);

        assertTrue(fragment.adapter.isGridLayout);
        RecyclerView grid = fragment.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertNotNull(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.filename_label));
    }

    @Test
    public void motionAndGyroPhotosAreRecognisedByTheirContentAlone() throws Exception {
        // A photo followed by a 100 KB clip: ftyp box, then mdat
        File motion = new File(app().getExternalFilesDir(null), "IMG_20240104_100000.jpg");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(motion))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            out.writeInt(16);
            out.writeBytes("ftypisom");
            out.writeInt(0);
            out.writeInt(100_008);
            out.writeBytes("mdat");
            out.write(new byte[100_000]);
        }
        assertTrue(MotionPhotoPagerAdapter.isMotionJpegFast2(motion));

        // A gyro photo whose EXIF thumbnail ends with its own FF D9 before the image does
        byte[] packet = "WOW3 gyro samples".getBytes();
        CRC32 crc = new CRC32();
        crc.update(packet);
        File gyro = new File(app().getExternalFilesDir(null), "IMG_20240105_100000.jpg");
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(gyro))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE1, 0, 12});
            out.writeBytes("Exif");
            out.write(new byte[]{0, 0, (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
            out.write(new byte[]{(byte) 0xFF, (byte) 0xEF, 0, 30});
            out.writeBytes("BVRH");
            out.writeLong(0);
            out.writeLong(packet.length);
            out.writeLong(crc.getValue());
            out.write(new byte[]{(byte) 0xFF, (byte) 0xDA});
            out.write(new byte[2000]);
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD9});
            out.write(packet);
        }
        assertTrue(MotionPhotoPagerAdapter.isMotionPhoto(gyro));
    }

    @Test
    public void closingGyroPlaybackShowsThePhotoAgain() throws Exception {
        File gyro = new File(app().getExternalFilesDir(null), "MVIMG_20240106_100000.jpg");
        try (FileOutputStream out = new FileOutputStream(gyro)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.write("<BVR:Gyro/>".getBytes());
        }
        SpacePhotoActivity pager = Robolectric.buildActivity(SpacePhotoActivity.class, new Intent(app(), SpacePhotoActivity.class).putExtra("position", 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View page = pager.viewPager.findViewWithTag(0);
        assertTrue(page.findViewById(R.id.motion_icon_pager_item).performClick());
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1f, page.findViewById(R.id.image_view_item_trash_pager).getAlpha(), 0f);
    }
}
