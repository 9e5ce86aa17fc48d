package com.selvitro.BVRUltimate.SpaceProj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.content.FileProvider;

import com.selvitro.BVRUltimate.Editor.VideoEditorActivity;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.trimmer.TrimmerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;

import unnamed.MediaEntry;
import unnamed.PreferencesHelper;

/**
 * The player opened the way the video gallery opens it, on the recordings of the storage folder.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File recording(String name, long modified) throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), "Movies/KVRD");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        file.setLastModified(modified);
        return file;
    }

    @Before
    public void storage() {
        FileProviderRoots.forget();
        PreferencesHelper.getDefaultSharedPreferences(app()).edit().putBoolean("checkBoxSaveOnHiddenInternal", true).commit();
    }

    private static SpaceVideoActivity open(int position) throws Exception {
        Intent intent = new Intent(app(), SpaceVideoActivity.class);
        intent.putExtra("POSITION", position);
        intent.putExtra("AdsStatus", 3);
        SpaceVideoActivity player = Robolectric.buildActivity(SpaceVideoActivity.class, intent).setup().get();
        for (int i = 0; i < 200 && player.videoList == null && !player.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return player;
    }

    @Test
    public void playerShowsTheChosenRecordingAndItsButtonsOpenPlayTrimAndEdit() throws Exception {
        File older = recording("REC_20240101_100000.mp4", 1_700_000_000_000L);
        recording("REC_20240102_100000.mp4", 1_700_000_100_000L);
        SpaceVideoActivity activity = open(1);
        assertEquals(2, activity.videoList.size());
        assertEquals(1, activity.currentPosition);
        MyViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(1, pager.getCurrentItem());
        MediaEntry shown = (MediaEntry) activity.videoList.get(1);
        assertEquals(older.getAbsolutePath(), shown.path);
        ResolveInfo player = new ResolveInfo();
        player.activityInfo = new android.content.pm.ActivityInfo();
        player.activityInfo.packageName = "com.example.player";
        player.activityInfo.name = "Player";
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(
                FileProvider.getUriForFile(app(), app().getPackageName() + ".provider", older), "video/*");
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(view, player);
        View page = findPage(pager, 1);

        ShadowActivity shadow = shadowOf(activity);
        assertTrue(page.findViewById(R.id.video_gallery_trim).performClick());
        ShadowActivity.IntentForResult trim = shadow.getNextStartedActivityForResult();
        assertEquals(TrimmerActivity.class.getName(), trim.intent.getComponent().getClassName());
        assertEquals(3001, trim.requestCode);
        assertEquals(shown.path, trim.intent.getStringExtra("sqItem.AbsolutePath"));

        assertTrue(page.findViewById(R.id.video_gallery_share).performClick());
        ShadowActivity.IntentForResult edit = shadow.getNextStartedActivityForResult();
        assertEquals(VideoEditorActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals(3002, edit.requestCode);

        assertTrue(page.findViewById(R.id.video_gallery_play).performClick());
        ShadowActivity.IntentForResult play = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_VIEW, play.intent.getAction());
        assertEquals("video/*", play.intent.getType());
        assertEquals(3003, play.requestCode);
        assertEquals(view.getData(), play.intent.getData());
    }

    @Test
    public void onAHuaweiPhoneThePageIsShownAndItsButtonsWork() throws Exception {
        ShadowBuild.setManufacturer("HUAWEI");
        recording("REC_20240101_100000.mp4", 1_700_000_000_000L);
        SpaceVideoActivity activity = open(0);
        View page = findPage(activity.findViewById(R.id.view_pager), 0);

        assertTrue(page.findViewById(R.id.video_gallery_trim).performClick());
        assertEquals(TrimmerActivity.class.getName(),
                shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The page the pager laid out for that position (its layout params keep the position). */
    private static View findPage(MyViewPager pager, int position) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            Object params = child.getLayoutParams();
            if ((int) org.robolectric.util.ReflectionHelpers.getField(params, "position") == position) {
                return child;
            }
        }
        throw new AssertionError("no page for position " + position);
    }

    @Test
    public void playerWithNoRecordingsCloses() throws Exception {
        SpaceVideoActivity activity = open(0);
        assertTrue(activity.isFinishing());
    }
}
