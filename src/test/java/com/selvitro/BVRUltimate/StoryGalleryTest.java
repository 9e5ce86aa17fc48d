package com.selvitro.BVRUltimate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;

import unnamed.PreferencesHelper;
import unnamed.StoryGalleryFragment;
import unnamed.StoryItem;
import unnamed.StoryLoader;

/**
 * A motion story saved as JSON with its photos, shown in the stories list, its detail screen and
 * the photo pager.
 */
@RunWith(RobolectricTestRunner.class)
public class StoryGalleryTest {

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static File write(File file, byte[] data) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private static void layout(RecyclerView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    @Test
    public void storyOpensItsPhotosAndAPhotoOpensThePager() throws Exception {
        File first = write(new File(app().getExternalFilesDir(null), "STORY_1_a.jpg"), new byte[]{1});
        File second = write(new File(app().getExternalFilesDir(null), "STORY_1_b.jpg"), new byte[]{2});
        String json = "{\"story\":\"Person crossed from left to right.\",\"startTime\":1700000000000,\"durationMs\":4200,"
                + "\"crossedScene\":true,\"directionChanges\":1,\"images\":[\"" + first.getAbsolutePath() + "\",\"" + second.getAbsolutePath()
                + "\",\"/missing/photo.jpg\"],\"bestImage\":\"" + second.getAbsolutePath() + "\"}";
        write(new File(StoryLoader.storiesFolder(app()), "story_1.json"), json.getBytes(StandardCharsets.UTF_8));

        PreferencesHelper.getDefaultSharedPreferences(app()).edit().putBoolean("IsWizardCalledEver", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        StoryGalleryFragment fragment = new StoryGalleryFragment();
        activity.applyFragmentManager(fragment);
        for (int i = 0; i < 200 && (fragment.adapter == null || fragment.adapter.getItemCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, fragment.adapter.getItemCount());
        StoryItem story = (StoryItem) fragment.adapter.items.get(0);
        assertEquals(2, story.images.size());
        assertEquals(second.getAbsolutePath(), story.bestImage);
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        layout(fragment.recyclerView);
        View row = fragment.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Person crossed from left to right.", ((TextView) row.findViewById(R.id.story_title)).getText().toString());
        assertTrue(row.performClick());
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), detail.getComponent().getClassName());

        StoryDetailActivity details = Robolectric.buildActivity(StoryDetailActivity.class, detail).setup().get();
        assertEquals("Person crossed from left to right.", ((TextView) details.findViewById(R.id.storyTitle)).getText().toString());
        assertTrue(((TextView) details.findViewById(R.id.storyInfo)).getText().toString().contains("2 images"));
        RecyclerView photos = details.findViewById(R.id.storyRecycler);
        layout(photos);
        assertTrue(photos.findViewHolderForAdapterPosition(1).itemView.performClick());

        Intent pager = shadowOf(details).getNextStartedActivity();
        assertEquals(SpacePhotoActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(second.getAbsolutePath(), pager.getStringExtra("FileName"));
        assertEquals(1, pager.getIntExtra("position", -1));
    }

    @Test
    public void storiesShowAgainWhenTheViewIsRebuiltWhileTheyLoad() throws Exception {
        write(new File(StoryLoader.storiesFolder(app()), "story_2.json"), "{\"story\":\"Person walked away.\"}".getBytes(StandardCharsets.UTF_8));
        PreferencesHelper.getDefaultSharedPreferences(app()).edit().putBoolean("IsWizardCalledEver", true).commit();
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        StoryGalleryFragment fragment = new StoryGalleryFragment();
        // The worker is held until the screen shows, so the load ends only after that.
        CountDownLatch hold = new CountDownLatch(1);
        fragment.executor.execute(() -> {
            try {
                hold.await();
            } catch (InterruptedException ignored) {
            }
        });
        activity.applyFragmentManager(fragment);
        shadowOf(Looper.getMainLooper()).idle();
        // The load posts its results, and the view is rebuilt before they are shown.
        hold.countDown();
        fragment.executor.submit(() -> { }).get();
        activity.restartService();
        for (int i = 0; i < 200 && fragment.adapter.getItemCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        assertEquals(1, fragment.adapter.getItemCount());
    }

    @Test
    public void unreadableStoryFileIsSkipped() throws Exception {
        write(new File(StoryLoader.storiesFolder(app()), "broken.json"), "{not json".getBytes(StandardCharsets.UTF_8));
        StoryGalleryFragment fragment = new StoryGalleryFragment();
        assertEquals(null, fragment.readStoryFile(new File(StoryLoader.storiesFolder(app()), "broken.json")));
        assertEquals(null, fragment.readStoryFile(new File(StoryLoader.storiesFolder(app()), "absent.json")));
    }
}
