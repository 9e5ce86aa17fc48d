package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.RectF;

import com.selvitro.BVRUltimate.MainService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Motion stories: detections of a frame are grouped into tracks, finished tracks into a scene, and
 * a scene idle for 10 s is told and handed to the service.
 */
@RunWith(RobolectricTestRunner.class)
public class MotionStoryTrackerTest {
    private ServiceController<MainService> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.destroy();
        }
    }

    private static ArrayList<StoryDetection> frame(StoryDetection... detections) {
        return new ArrayList<>(Arrays.asList(detections));
    }

    private static StoryDetection person(float centerX, float width) {
        return new StoryDetection(new RectF(centerX - width / 2, 0.3f, centerX + width / 2, 0.3f + width), "Person", 0.8f);
    }

    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    /** A person walks from the left edge to the right one in 4 s, a frame every 200 ms. */
    private static void walkAcross(MotionStoryTracker tracker) {
        for (int i = 0; i < 20; i++) {
            tracker.onDetections(frame(person(0.1f + 0.04f * i, 0.2f)), 640, 480);
            if (i == 0) tracker.addSceneLabel("person");
            advance(200);
        }
    }

    @Test
    public void personCrossingThePictureBecomesAStoryFileOfTheService() throws Exception {
        controller = Robolectric.buildService(MainService.class).create();
        MainService service = controller.get();
        MotionStoryTracker tracker = new MotionStoryTracker();
        tracker.serviceHolder = new ServiceHolder2(service);

        walkAcross(tracker);
        advance(3_500);
        tracker.onDetections(frame(), 640, 480);
        assertNotNull(tracker.currentScene);
        advance(10_000);
        tracker.onDetections(frame(), 640, 480);

        assertNull(tracker.currentScene);
        File[] stories = new File(service.getExternalFilesDir(null), "stories").listFiles();
        assertEquals(1, stories.length);
        JSONObject story = new JSONObject(new String(Files.readAllBytes(stories[0].toPath()), "UTF-8"));
        assertEquals("Movement across the scene.", story.getString("story"));
        assertTrue(story.getBoolean("crossedScene"));
        assertEquals("person", story.getString("label"));
        assertTrue(story.getLong("durationMs") >= 3_800);
    }

    @Test
    public void framesOfOnePersonFormOneTrackAndDistantPeopleTwo() {
        MotionStoryTracker tracker = new MotionStoryTracker();
        tracker.onDetections(frame(person(0.2f, 0.2f), person(0.8f, 0.2f)), 640, 480);
        advance(200);
        tracker.onDetections(frame(person(0.22f, 0.2f), person(0.79f, 0.2f)), 640, 480);

        assertEquals(2, tracker.tracks.size());
        assertEquals(0.2f, MotionStoryTracker.centerX(tracker.tracks.get(0).box), 0.03f);
        assertEquals(0.8f, MotionStoryTracker.centerX(tracker.tracks.get(1).box), 0.03f);
        // A car in the same place is a track of its own.
        tracker.onDetections(frame(new StoryDetection(new RectF(0.12f, 0.3f, 0.32f, 0.5f), "car", 0.5f)), 640, 480);
        assertEquals(3, tracker.tracks.size());
        assertEquals("car", tracker.tracks.get(2).label);
    }

    @Test
    public void sceneIsToldOnlyAfterTenIdleSecondsAndTakesOnlyTracksOfOneAndAHalfSeconds() {
        MotionStoryTracker tracker = new MotionStoryTracker();
        walkAcross(tracker);
        // The last frame came 200 ms before the walk ended.
        advance(9_799);
        tracker.finishSceneIfIdle();
        assertNotNull(tracker.currentScene);
        advance(1);
        tracker.finishSceneIfIdle();
        assertNull(tracker.currentScene);

        // A glimpse of under 1.5 s adds nothing to the scene.
        tracker = new MotionStoryTracker();
        tracker.onDetections(frame(person(0.5f, 0.2f)), 640, 480);
        advance(1_000);
        tracker.onDetections(frame(person(0.5f, 0.2f)), 640, 480);
        TrackStory glimpse = tracker.tracks.remove(0);
        tracker.finishTrack(glimpse);
        assertTrue(tracker.currentScene.events.isEmpty());
        assertEquals(0L, tracker.currentScene.durationMs);
    }

    @Test
    public void trackFactsAreMovementStopsAndSize() {
        MotionStoryTracker tracker = new MotionStoryTracker();
        // Comes closer: the box grows by half, then stays still for 3 s.
        tracker.onDetections(frame(person(0.5f, 0.2f)), 640, 480);
        advance(500);
        tracker.onDetections(frame(person(0.5f, 0.245f)), 640, 480);
        for (int i = 0; i < 4; i++) {
            advance(1_000);
            tracker.onDetections(frame(person(0.5f, 0.245f)), 640, 480);
        }
        TrackStory track = tracker.tracks.get(0);
        assertTrue(track.approaching);
        assertFalse(track.receding);
        assertTrue(track.stopped);

        tracker.addSceneLabel("person");
        tracker.finishAllTracks();
        assertNull(tracker.currentScene);
    }

    @Test
    public void shortPauseIsForgottenOnceThePersonMovesOn() {
        MotionStoryTracker tracker = new MotionStoryTracker();
        tracker.onDetections(frame(person(0.5f, 0.2f)), 640, 480);
        advance(200);
        tracker.onDetections(frame(person(0.5f, 0.2f)), 640, 480);
        advance(200);
        tracker.onDetections(frame(person(0.55f, 0.2f)), 640, 480);
        advance(2_400);
        tracker.onDetections(frame(person(0.555f, 0.2f)), 640, 480);

        TrackStory track = tracker.tracks.get(0);
        assertFalse(track.stopped);
        assertEquals(0L, track.stoppedMs);
    }

    @Test
    public void sceneSentenceTellsAtMostThreeThings() {
        SceneStory scene = new SceneStory();
        scene.labels = new ArrayList<>(Arrays.asList("person"));
        assertEquals("Motion detected.", MotionStoryTracker.describeScene(scene));
        scene.labels.add("dog");
        assertEquals("Activity detected in the scene.", MotionStoryTracker.describeScene(scene));

        scene.approach = true;
        scene.departure = true;
        assertEquals("Movement toward and away from the camera.", MotionStoryTracker.describeScene(scene));
        scene.movement = true;
        scene.longestStopMs = 2_600;
        scene.directionChanges = 1;
        assertEquals("Movement across the scene, Movement toward and away from the camera, then Someone stopped for 2 sec.",
                MotionStoryTracker.describeScene(scene));
        scene.movement = false;
        scene.approach = false;
        assertEquals("Someone moved away, Someone stopped for 2 sec, then 1 direction change.",
                MotionStoryTracker.describeScene(scene));
    }
}
