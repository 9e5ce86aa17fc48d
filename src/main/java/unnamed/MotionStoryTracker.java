/*
 * Turns detection boxes from each frame into motion summaries. Detections are matched to
 * short-lived tracks, each track gathers facts about zone changes, stops, direction reversals and
 * size change, and finished tracks are merged into one open scene. onDetections runs these steps
 * in order under the instance lock: refresh the scene timer, clear match flags, match or create
 * tracks, finish idle tracks, then close an idle scene. The track list, the open scene and its
 * timer are state shared by several synchronized entry points. Thresholds such as 0.33 and 0.67
 * are fractions, so boxes are expected in normalized frame coordinates.
 */
package unnamed;

import android.graphics.RectF;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

/**
 * Track and scene story builder.
 * <p>
 * - Tracks are short, temporary person/object observations.
 * - Scenes are continuous groups of tracks.
 * - A scene does NOT close just because one track/person leaves.
 * <p>
 * Timing:
 * - finishTrack(track) merges the finished track facts into the current scene.
 * - The finished SceneStory is sent to the service only after 10 seconds
 * without new detections, or when finishAllTracks() is called.
 */

public final class MotionStoryTracker {
    /**
     * Receives finished scenes. When it is null, finishScene still summarizes and resets the scene
     * but delivers it nowhere.
     */
    public ServiceHolder2 serviceHolder;


    /**
     * Time that must pass since the last recorded zone change before another one is recorded,
     * which damps jitter at a zone border.
     */
    private static final long TRACK_NEW_EVENT_MS = 1_200L;             // left/center/right movements
    /**
     * Minimum horizontal center shift in one update for that step to count toward direction
     * tracking.
     */
    private static final float NEW_MOVEMENT_GAP_RATIO = 0.012f;

    /**
     * Center displacement per update above which a track counts as moving; at or below it, the
     * stop timer runs.
     */
    private static final float GLIDE_SPEED = 0.025f;

    /**
     * Both ratios compare against the track's first area: 1.30 or more marks approaching and 0.70
     * or less marks receding.
     */
    private static final float APPROACH_AREA_GROWTH = 1.30f;
    private static final float RETREAT_AREA_SHRINK = 0.70f;

    /**
     * Minimum gap between two size events on the same track.
     */
    private static final long SIZE_EVENT_COOLDOWN_MS = 3_000L;

    /**
     * Age limit that expireStaleTracks applies to lastSeen. lastSeen moves on movement and
     * recorded events, not on every update.
     */
    private static final long EXPIRE_MS = 15_000L;

    /**
     * Tracks whose lastUpdate minus startTime is below this are discarded by finishTrack without
     * touching the scene.
     */
    private static final long MIN_STORY_DURATION_MS = 1_500L;

    /**
     * Idle time with no valid detection after which finishSceneIfIdle closes the scene.
     */
    private static final long SCENE_EXPIRE_MS = 10_000L;

    // Track matching thresholds in normalized image coordinates.
    private static final float SAME_SCENE_OVERLAP_RATIO = 0.04f;
    /**
     * A candidate is skipped only when its center is farther than this and its overlap is also
     * below SAME_SCENE_OVERLAP_RATIO.
     */
    private static final float SAME_CLUSTER_CENTER_DISTANCE = 0.32f;

    /**
     * Active tracks. Their matched flags are reset at the start of each onDetections call.
     */
    public final ArrayList<TrackStory> tracks = new ArrayList<>();
    /**
     * Ids start at 1 and grow by one per created track, so they are not reused within one
     * instance.
     */
    public int nextTrackId = 1;
    /**
     * The open scene, or null. startScene creates it, and finishTrack creates it on demand; only
     * finishScene clears it.
     */
    public SceneStory currentScene = null;

    /**
     * Elapsed-realtime time of the last valid detection. finishScene resets it to 0.
     */
    public long sceneLastUpdate = 0L;

    /**
     * An empty or all-invalid list still runs the finishing and idle checks, so calls with no
     * detections still age tracks and close scenes.
     */
    public final synchronized void onDetections(ArrayList<StoryDetection> detections, int frameWidth, int frameHeight) {
        // Non-positive frame sizes skip the whole call, including track finishing and the idle
        // check. The sizes are not used otherwise.
        if (frameWidth <= 0 || frameHeight <= 0) return;


        final long now = SystemClock.elapsedRealtime();

        // Any valid detection opens the scene if needed and keeps it alive.
        if (!detections.isEmpty()) {
            // Only the first usable detection matters here. startScene does nothing when a scene
            // is already open, and the loop stops after refreshing sceneLastUpdate.
            for (StoryDetection d : detections) {
                if (d == null || d.box == null) continue;
                if (d.box.width() <= 0f || d.box.height() <= 0f) continue;
                else startScene(now);
                sceneLastUpdate = now;
                break;
            }
        }

        for (TrackStory track : tracks) {
            // Clearing every flag first lets each track be claimed by at most one detection per
            // call, since both matchers skip tracks already marked matched.
            if (track != null) track.matched = false;
        }

        if (!detections.isEmpty()) {
            for (StoryDetection detection : detections) {
                if (detection == null || detection.box == null) continue;
                // Protect myself from bad data before it reaches to process story.
                RectF box = new RectF(detection.box);
                if (box.width() <= 0f || box.height() <= 0f) continue;

                String label = normalizeLabel(detection.label);
                // The stricter overlap-based match is tried first, then the recency-weighted
                // fallback for the same label.
                TrackStory track = findMatchingTrack(box, label);
                if (track == null) {
                    track = findRecentTrack(label, box, now);
                }
                final float confidence = detection.confidence;
                if (track == null) {
                    track = createTrack(label, confidence, box, now);
                    tracks.add(track);
                } else {
                    updateTrack(track, confidence, box, now);
                }
                track.matched = true;
            }
        }

        // Tracks not seen for 3.5 seconds are finished.
        for (int i = tracks.size() - 1; i >= 0; i--) {
            // Iterating backwards keeps the remaining indices valid while items are removed.
            final TrackStory track = tracks.get(i);
            if (track == null) {
                tracks.remove(i);
                continue;
            }
            if (track.matched) continue;
            // Example: lastUpdate of 10,000 ms keeps the track at 13,499 ms and finishes it at
            // 13,500 ms.
            if (now - track.lastUpdate < 3_500L) continue;

            // The track is removed before finishTrack runs, so a failing merge still takes it out
            // of the list.
            tracks.remove(i);
            try {
                finishTrack(track);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "STORY_TRACK_FINISH_ERROR: id=" + track.id + " label=" + track.label, e);
            }
        }

        // Runs after tracks are finished, so their facts reach the scene before it can be closed
        // and sent.
        finishSceneIfIdle();
    }

    /**
     * Creates an empty scene stamped with both wall-clock and elapsed-realtime start times. It is
     * not synchronized itself and is called from onDetections under the lock.
     */
    public final void startScene(long now) {
        if (currentScene != null) return;
        currentScene = new SceneStory();
        currentScene.id = -1;
        currentScene.wallStart = System.currentTimeMillis();
        currentScene.wallEnd = currentScene.wallStart;
        currentScene.start = now;
        currentScene.end = now;
        currentScene.durationMs = 0;
        currentScene.labels = new ArrayList<>();
        currentScene.events = new ArrayList<>();
        currentScene.summary = "";
        currentScene.primaryLabel = null;
        sceneLastUpdate = now;

    }

    /**
     * Trims the label, which is not lowercased, and adds it once to the scene and to each active
     * track. The first label becomes primaryLabel wherever none is set. With no open scene, only
     * the tracks receive it.
     */
    public final synchronized void addSceneLabel(String label) {
        if (label == null || label.trim().isEmpty()) return;
        label = label.trim();

        if (currentScene != null) {
            if (!currentScene.labels.contains(label)) currentScene.labels.add(label);
            if (currentScene.primaryLabel == null || currentScene.primaryLabel.trim().isEmpty())
                currentScene.primaryLabel = label;
        }


        // Store it on every active track too.
        if (tracks.isEmpty()) return;
        for (TrackStory track : tracks) {
            if (track == null) continue;
            if (!track.labels.contains(label)) track.labels.add(label);
            if (track.primaryLabel == null || track.primaryLabel.trim().isEmpty())
                track.primaryLabel = label;
        }
    }

    /**
     * A separate sweep keyed on lastSeen with a 15 s limit, skipping tracks whose lastSeen is 0.
     * Exceptions from finishTrack propagate to the caller here, and the scene idle check is not
     * run.
     */
    public final synchronized void expireStaleTracks() {
        if (tracks.isEmpty()) return;
        final long now = SystemClock.elapsedRealtime();
        for (int i = tracks.size() - 1; i >= 0; i--) {
            final TrackStory track = tracks.get(i);
            final long lastSeen = track.lastSeen;
            if (lastSeen <= 0L) continue;
            if (now - lastSeen < EXPIRE_MS) continue;

            tracks.remove(i);
            finishTrack(track);
        }
    }

    public final synchronized void finishSceneIfIdle() {
        // 10-second idle rule: every valid detection updates sceneLastUpdate and keeps
        // the current SceneStory open.
        if (currentScene == null) return;

        final long now = SystemClock.elapsedRealtime();
        // Example: last detection at 50,000 ms keeps the scene open at 59,999 ms and closes it at
        // 60,000 ms.
        if (now - sceneLastUpdate < SCENE_EXPIRE_MS) return;

        currentScene.labels.size();
        finishScene();
    }

    /**
     * Sets all three elapsed timestamps to now and collapses the center bounds and area bounds
     * onto the first box. The zone codes are 0 for left, 1 for center and 2 for right.
     */
    public final TrackStory createTrack(String label, float confidence, RectF box, long now) {
        TrackStory track = new TrackStory();
        track.id = nextTrackId++;
        track.label = normalizeLabel(label);
        track.confidence = confidence;
        track.startTime = now;
        track.lastUpdate = now;
        track.lastSeen = now;
        track.createdAt = System.currentTimeMillis();
        track.updatedAt = track.createdAt;


        // Copied so that later set() calls in updateTrack never write into the caller's box.
        track.box = new RectF(box);
        float cx = centerX(box);
        float cy = centerY(box);
        track.minX = cx;
        track.maxX = cx;
        track.minY = cy;
        track.maxY = cy;
        track.zone = horizontalZone(box);
        track.initialZone = track.zone;
        track.zoneChangeTime = now;

        track.initialArea = area(box);
        track.maxArea = track.initialArea;
        track.minArea = track.initialArea;

        String start;
        switch (track.zone) {
            case 0:
                start = "appeared on the left";
                break;
            case 2:
                start = "appeared on the right";
                break;
            default:
                start = "appeared near the center";
                break;
        }
        track.descriptions.add(start);
        // Each recorded fact appends a StoryEvent built without arguments, so the event list grows
        // by one per fact.
        track.events.add(new StoryEvent());
        return track;
    }

    /**
     * Folds one new box into a track: path length and center bounds, zone changes, moving or
     * stopped state, direction reversals, and approach or retreat by area, then stores the box.
     * Confidence keeps the highest value seen. It never touches the scene.
     */
    public static void updateTrack(TrackStory track, float confidence, RectF box, long now) {
        // Copied before track.box is overwritten at the end, so movement is measured from the
        // previous box.
        RectF previousBox = new RectF(track.box);
        final ArrayList<StoryEvent> events = track.events;

        track.confidence = Math.max(track.confidence, confidence);

        float previousCx = centerX(previousBox);
        float previousCy = centerY(previousBox);
        float currentCx = centerX(box);
        float currentCy = centerY(box);
        float dx = currentCx - previousCx;
        float dy = currentCy - previousCy;
        // Example: centers moving from (0.40, 0.50) to (0.43, 0.54) give dx 0.03, dy 0.04 and a
        // distance of 0.05, which is above GLIDE_SPEED, so the track counts as moving.
        float distance = (float) Math.sqrt(dx * dx + dy * dy);

        track.pathLength += distance;
        track.minX = Math.min(track.minX, currentCx);
        track.maxX = Math.max(track.maxX, currentCx);
        track.minY = Math.min(track.minY, currentCy);
        track.maxY = Math.max(track.maxY, currentCy);

        int zone = horizontalZone(box);
        // A change that comes too soon after the last recorded one leaves track.zone as it is, so
        // it is checked again on later updates.
        if (zone != track.zone) {
            final int oldZone = track.zone;
            // Only record meaningful horizontal regions of the scene.
            if (now - track.zoneChangeTime >= TRACK_NEW_EVENT_MS) {
                String newRegionStory;
                if (oldZone == 0 && zone == 2) {
                    newRegionStory = "from left to right";
                } else if (oldZone == 0 && zone == 1) {
                    newRegionStory = "from left toward center";
                } else if (oldZone == 1 && zone == 2) {
                    newRegionStory = "from center toward right";
                } else if (oldZone == 2 && zone == 1) {
                    newRegionStory = "from right toward center";
                } else if (oldZone == 1 && zone == 0) {
                    newRegionStory = "from center toward left";
                } else if (oldZone == 2 && zone == 0) {
                    newRegionStory = "from right to left";
                } else {
                    newRegionStory = "around the scene";
                }

                track.descriptions.add("moved " + newRegionStory);
                events.add(new StoryEvent());
                track.lastSeen = now;


                track.zone = zone;
                track.zoneChangeTime = now;

                // Only count exact left-to-right / right-to-left. This keeps "crossed the scene" precise.
                if ((track.initialZone == 0 && zone == 2) || (track.initialZone == 2 && zone == 0)) {
                    if (!track.crossed) {
                        track.crossed = true;
                        events.add(new StoryEvent());
                    }
                }
            }
        }

        // Moving again ends any stop. A stop already flagged is folded into stoppedMs with a
        // completion event, and a shorter pending timer is simply cleared.
        if (distance > GLIDE_SPEED) {
            track.lastSeen = now;
            if (track.stopped) {
                final long stopMs = now - track.stopStartTime;
                if (stopMs >= 2500L) {
                    track.stoppedMs = Math.max(track.stoppedMs, stopMs);

                    // Record the completed stop.
                    events.add(new StoryEvent());
                }
                track.stopped = false;
            }
            track.stopStartTime = 0L;

            // Direction change is based on horizontal movement.
            final float horizontalMovement = Math.abs(dx);
            // Only runs while moving, so dx must pass 0.012 and the total distance must also pass
            // 0.025. Example: dx 0.02 sets direction 1, and a later dx of -0.015 flips it to -1
            // and counts one change.
            if (horizontalMovement >= NEW_MOVEMENT_GAP_RATIO) {
                int movementDirection = dx > 0f ? 1 : -1;
                if (track.direction == 0) {
                    track.direction = movementDirection;
                } else if (movementDirection != track.direction) {
                    track.directionChanges++;
                    events.add(new StoryEvent());
                    track.lastSeen = now;

                    track.direction = movementDirection;
                }
            }
        } else {

            // A stop is recorded once it has lasted 2.5 seconds.
            boolean stopped = track.stopped;
            long startedAt = track.stopStartTime;

            // The first slow update starts the timer. With slow updates at 1,000 and 3,600 ms, the
            // track is marked stopped at 3,600 and one stop event is added.
            if (!stopped) {
                if (startedAt == 0L) {
                    track.stopStartTime = now;
                    startedAt = now;
                }

                long stopMs = now - startedAt;
                if (stopMs >= 2500L) {
                    track.stopped = true;
                    events.add(new StoryEvent());

                    track.lastSeen = now;
                }
            } else {
                // While stopped, each slow update lengthens stoppedMs, so an open stop is measured
                // before movement resumes.
                track.stoppedMs = Math.max(track.stoppedMs, now - startedAt);
            }
        }

        // Movement toward/away from the camera is inferred from bounding-box size.
        float currentArea = area(box);
        track.maxArea = Math.max(track.maxArea, currentArea);
        track.minArea = Math.min(track.minArea, currentArea);

        // Area is compared with the first box, not the previous one, and at most one size event
        // fires per cooldown. Each flag is set once and never cleared. Example: an initial area of
        // 0.04 and a current area of 0.056 give a ratio of 1.40, which marks approaching.
        if (track.initialArea > 0f && currentArea > 0f && now - track.lastSizeEventTime >= SIZE_EVENT_COOLDOWN_MS) {
            float growRatio = currentArea / track.initialArea;
            if (growRatio >= APPROACH_AREA_GROWTH) {
                if (!track.approaching) {
                    track.approaching = true;
                    events.add(new StoryEvent());

                    track.lastSizeEventTime = now;
                    track.lastSeen = now;
                }
            } else if (growRatio <= RETREAT_AREA_SHRINK) {
                if (!track.receding) {
                    track.receding = true;
                    events.add(new StoryEvent());

                    track.lastSizeEventTime = now;
                    track.lastSeen = now;
                }
            }
        }

        // Stored last, so every comparison above used the previous box.
        track.box.set(box);
        track.lastUpdate = now;
        track.updatedAt = System.currentTimeMillis();
    }

    /**
     * Merges a closed track into the current scene, creating the scene if needed.
     */
    public final void finishTrack(TrackStory track) {

        // Not synchronized itself; its callers hold the lock.
        final ArrayList<StoryEvent> events = track.events;
        final long endTime = track.lastUpdate;
        final long durationMs = endTime - track.startTime;
        // Example: startTime 2,000 and lastUpdate 3,400 give 1,400 ms, below 1,500, so the track's
        // events and labels never reach the scene.
        if (durationMs < MIN_STORY_DURATION_MS) return;

        // Add an open stop to stats before building the story.
        if (track.stopped && track.stopStartTime > 0L) {
            track.stoppedMs = Math.max(track.stoppedMs, endTime - track.stopStartTime);
        }

        // The final zone comes from the last stored box and is compared with initialZone to word a
        // crossing.
        int finalZone = horizontalZone(track.box);
        events.add(new StoryEvent());

        // Track raw facts only. No final paragraph is created here.
        ArrayList<String> activities = new ArrayList<>();

        // Horizontal span of the center over the track's life; a span above 0.30 without a
        // crossing counts as moving across.
        float travelled = track.maxX - track.minX;
        if (track.crossed) {
            if (track.initialZone == 0 && finalZone == 2) {
                activities.add("crossed from left to right");
            } else if (track.initialZone == 2 && finalZone == 0) {
                activities.add("crossed from right to left");
            } else {
                activities.add("crossed the scene");
            }
        } else if (travelled > 0.30f) {
            activities.add("moved across the scene");
        }

        // When both flags are set, neither activity is added.
        if (track.approaching && !track.receding) activities.add("approached the camera");
        else if (track.receding && !track.approaching) activities.add("moved away");

        if (track.stoppedMs >= 2500L) {
            activities.add("stopped for " + Math.max(1L, track.stoppedMs / 1000L) + " sec");
        }

        // normalizeLabel never returns an empty string, so charAt(0) is in range.
        String displayLabel = MotionStoryTracker.normalizeLabel(track.label);
        String object = Character.toUpperCase(displayLabel.charAt(0)) + displayLabel.substring(1);
        final String story;
        if (activities.isEmpty()) {
            switch (track.initialZone) {
                case 0:
                    story = object + " appeared on the left.";
                    break;
                case 2:
                    story = object + " appeared on the right.";
                    break;
                default:
                    story = object + " appeared near the center.";
                    break;
            }
        } else {
            int limit = Math.min(3, activities.size());
            for (int i = 0; i < limit; i++) {
                String action = activities.get(i);
            }
        }

// ----------------------------------------------------------------------
// Store this finished track into the current continuous scene.
// ----------------------------------------------------------------------

        final long trackWallStart = track.createdAt;
        // The event and label lists are copied before being merged into the scene.
        final long trackWallEnd = track.updatedAt;
        final long trackStart = track.startTime;
        final long trackEnd = endTime;
        final boolean trackCrossed = track.crossed;
        final boolean trackApproached = track.approaching;
        final boolean trackReceded = track.receding;
        final int trackDirectionChanges = track.directionChanges;

        final ArrayList<StoryEvent> trackEvents = new ArrayList<>(events);
        final ArrayList<String> trackLabels = new ArrayList<>(track.labels);
        String trackPrimaryLabel = track.primaryLabel;
        // Falls back to the track's first label when no primary label was set.
        if ((trackPrimaryLabel == null || trackPrimaryLabel.trim().isEmpty()) && !trackLabels.isEmpty()) {
            trackPrimaryLabel = trackLabels.get(0);
        }

        // A track that finishes with no open scene opens one from its own times, so its facts are
        // kept.
        if (currentScene == null) {
            currentScene = new SceneStory();
            currentScene.id = -1;
            currentScene.wallStart = trackWallStart;
            currentScene.start = trackStart;
            currentScene.wallEnd = trackWallEnd;
            currentScene.end = trackEnd;
            currentScene.labels = new ArrayList<>();
            currentScene.events = new ArrayList<>();
        }

        // The scene start only moves earlier and its end only later, and a start of 0 or less
        // counts as unset.
        if (currentScene.wallStart <= 0L || trackWallStart < currentScene.wallStart)
            currentScene.wallStart = trackWallStart;

        if (currentScene.start <= 0L || trackStart < currentScene.start)
            currentScene.start = trackStart;

        currentScene.wallEnd = Math.max(currentScene.wallEnd, trackWallEnd);

        currentScene.end = Math.max(currentScene.end, trackEnd);

        // Flags are ORed, so one crossing, approach or retreat by any track marks the whole scene.
        // Direction changes add up across tracks, and the longest stop wins.
        currentScene.movement = currentScene.movement | trackCrossed;

        currentScene.approach = currentScene.approach | trackApproached;

        currentScene.departure = currentScene.departure | trackReceded;

        currentScene.directionChanges = currentScene.directionChanges + trackDirectionChanges;

        currentScene.longestStopMs = Math.max(currentScene.longestStopMs, track.stoppedMs);

        currentScene.events.addAll(trackEvents);


        for (String label : trackLabels) {
            if (label == null || label.trim().isEmpty()) continue;
            if (!currentScene.labels.contains(label)) currentScene.labels.add(label);
        }

        if ((currentScene.primaryLabel == null || currentScene.primaryLabel.trim().isEmpty()) && trackPrimaryLabel != null && !trackPrimaryLabel.trim().isEmpty()) {
            currentScene.primaryLabel = trackPrimaryLabel;
        }

        // Kept current after each merge and clamped at zero.
        currentScene.durationMs = Math.max(0L, currentScene.end - currentScene.start);


    }

    /**
     * Delivers the open scene only when its labels list is not empty; in this class that list is
     * filled by addSceneLabel and merged track labels. Duration is raised to at least 1 ms before
     * summarizing. The finally block clears the scene even when delivery fails, so each scene is
     * sent at most once.
     */
    public final void finishScene() {
        if (currentScene == null) return;

        try {
            if (!currentScene.labels.isEmpty()) {
                currentScene.durationMs = Math.max(1L, currentScene.end - currentScene.start);
                currentScene.summary = describeScene(currentScene);

                if (MotionStoryTracker.this.serviceHolder != null) {
                    MainService service = MotionStoryTracker.this.serviceHolder.service;
                    // Service errors are logged through ServiceErrorLog and stop here, while the
                    // outer catch covers summary building.
                    try {
                        service.onPersonStoryFinished(currentScene);
                    } catch (Exception e) {
                        ServiceErrorLog.log("onPersonStoryFinished:", e, service);
                    }
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "SCENE_STORY_FINISH_ERROR:", e);
        } finally {
            // Always reset current scene so the next continuous group can start.
            currentScene = null;
            sceneLastUpdate = 0L;
        }
    }

    /**
     * Finds an existing unmatched track for this label.
     * <p>
     * Candidates are scored by center distance, overlap and size stability.
     */

    public final TrackStory findMatchingTrack(RectF box, String label) {
        // Only unmatched tracks with the same normalized label are scored, by 1 minus distance
        // plus 2 times IoU plus 0.35 times the size ratio. Example: distance 0.10, IoU 0.30 and
        // size ratio 0.80 give 0.90 + 0.60 + 0.28 = 1.78.
        TrackStory match = null;
        float bestScore = Float.NEGATIVE_INFINITY;

        for (TrackStory track : tracks) {
            if (track.matched) continue;
            if (!normalizeLabel(track.label).equals(normalizeLabel(label))) continue;

            float overlap = overlapRatio(track.box, box);
            float cdx = centerX(track.box) - centerX(box);
            float cdy = centerY(track.box) - centerY(box);
            float centerDistance = (float) Math.sqrt(cdx * cdx + cdy * cdy);

            if (centerDistance > SAME_CLUSTER_CENTER_DISTANCE && overlap < SAME_SCENE_OVERLAP_RATIO) {
                continue;
            }

            float previousArea = Math.max(0.000001f, area(track.box));
            float currentArea = Math.max(0.000001f, area(box));
            float sizeStability = Math.min(previousArea, currentArea) / Math.max(previousArea, currentArea);
            float score = (1f - centerDistance + overlap * 2f) + sizeStability * 0.35f;

            if (score > bestScore) {
                bestScore = score;
                match = track;
            }
        }

        // A best score below 0.72 returns null, and the caller then tries findRecentTrack.
        return bestScore >= 0.72f ? match : null;
    }

    /**
     * Fallback match against tracks of the same label updated within the last 2 seconds.
     */
    public final TrackStory findRecentTrack(String label, RectF box, long now) {
        // Unlike findMatchingTrack, this skips tracks updated more than 2 s ago, rejects size
        // ratios below 0.25 and adds up to 0.25 for recency. Example: age 500 ms, distance 0.30,
        // IoU 0 and size ratio 0.60 give 0.70 + 0 + 0.30 + 0.1875 = 1.1875.
        TrackStory best = null;
        float bestScore = Float.NEGATIVE_INFINITY;


        for (TrackStory track : tracks) {
            if (track == null || track.matched || track.box == null) continue;
            if (!normalizeLabel(track.label).equals(normalizeLabel(label))) continue;

            long ageMs = now - track.lastUpdate;
            // A negative age, where now is earlier than lastUpdate, is treated as zero.
            if (ageMs < 0L) ageMs = 0L;
            if (ageMs > 2_000L) continue;

            float centerDistance = (float) Math.sqrt((centerX(track.box) - centerX(box)) * (centerX(track.box) - centerX(box)) + (centerY(track.box) - centerY(box)) * (centerY(track.box) - centerY(box)));
            float overlap = overlapRatio(track.box, box);

            float previousArea = Math.max(0.000001f, area(track.box));
            float currentArea = Math.max(0.000001f, area(box));
            float sizeStability = Math.min(previousArea, currentArea) / Math.max(previousArea, currentArea);

            if (centerDistance > 0.40f && overlap < 0.01f) continue;
            if (sizeStability < 0.25f) continue;

            float recency = Math.max(0f, 1f - ageMs / 2_000f);
            float nearness = Math.max(0f, 1f - centerDistance);
            float score = nearness * 1.0f + overlap * 1.5f + sizeStability * 0.5f + recency * 0.25f;

            if (score > bestScore) {
                bestScore = score;
                best = track;
            }
        }

        // Below 0.60 this returns null, and onDetections then creates a new track.
        return bestScore >= 0.60f ? best : null;
    }

    public static float centerX(RectF box) {
        return (box.left + box.right) * 0.5f;
    }

    public static float centerY(RectF box) {
        return (box.top + box.bottom) * 0.5f;
    }

    /**
     * A null or inverted box gives zero area rather than a negative one.
     */
    public static float area(RectF box) {
        if (box == null) return 0f;

        float width = Math.max(0f, box.width());
        float height = Math.max(0f, box.height());
        return width * height;
    }

    /**
     * Intersection over union. Example: boxes [0,0,0.4,0.4] and [0.2,0.2,0.6,0.6] share 0.04 of
     * area in a union of 0.28, a ratio of about 0.143. A zero union or a null first box gives 0.
     */
    public static float overlapRatio(RectF a, RectF b) {
        if (a == null) return 0f;

        float left = Math.max(a.left, b.left);
        float top = Math.max(a.top, b.top);
        float right = Math.min(a.right, b.right);
        float bottom = Math.min(a.bottom, b.bottom);

        float overlapWidth = Math.max(0f, right - left);
        float overlapHeight = Math.max(0f, bottom - top);
        float overlapArea = overlapWidth * overlapHeight;
        float areaA = area(a);
        float areaB = area(b);

        float unionArea = areaA + areaB - overlapArea;

        if (unionArea <= 0f) return 0f;
        return overlapArea / unionArea;
    }

    /**
     * Splits the frame into thirds by center x: below 0.33 gives 0, above 0.67 gives 2, and
     * anything else, including a null box, gives 1.
     */
    public static int horizontalZone(RectF box) {
        if (box == null) return 1;

        float cx = centerX(box);
        if (cx < 0.33f) return 0;
        if (cx > 0.67f) return 2;
        return 1;
    }


    /**
     * Lists facts in a fixed order (crossing, approach or departure, longest stop, direction
     * changes), keeps the first three and joins them as "A, B, then C." with a capital first
     * letter. Example: movement plus a 4,200 ms stop gives "Movement across the scene, then
     * Someone stopped for 4 sec."
     */
    public static String describeScene(SceneStory scene) {
        if (scene == null) return "";

        ArrayList<String> activities = new ArrayList<>();
        if (scene.movement) activities.add("Movement across the scene");

        if (scene.approach && scene.departure)
            activities.add("Movement toward and away from the camera");
        else if (scene.approach) activities.add("Someone approached the camera");
        else if (scene.departure) activities.add("Someone moved away");

        if (scene.longestStopMs >= 2500L) {
            activities.add("Someone stopped for " + Math.max(1L, scene.longestStopMs / 1000L) + " sec");
        }

        if (scene.directionChanges > 0) {
            activities.add(scene.directionChanges + (scene.directionChanges == 1 ? " direction change" : " direction changes"));
        }

        if (activities.isEmpty()) {
            // With no facts, at most one label gives "Motion detected." and two or more give the
            // broader activity sentence.
            if (scene.labels.size() <= 1) return "Motion detected.";
            return "Activity detected in the scene.";
        }

        int limit = Math.min(3, activities.size());
        StringBuilder summary = new StringBuilder();

        for (int i = 0; i < limit; i++) {
            if (i > 0) {
                if (i == limit - 1) summary.append(", then ");
                else summary.append(", ");
            }

            String activity = activities.get(i);

            if (i == 0 && !activity.isEmpty()) {
                summary.append(Character.toUpperCase(activity.charAt(0)));
                if (activity.length() > 1) summary.append(activity.substring(1));
            } else {
                summary.append(activity);
            }
        }

        summary.append(".");
        return summary.toString();
    }



    /**
     * The label must be non-null. It is trimmed and lowercased with the default locale, and a
     * blank result becomes "object", so matching and capitalization have text.
     */
    public static String normalizeLabel(String label) {
        String s = label.trim().toLowerCase();
        return s.isEmpty() ? "object" : s;
    }

    /**
     * Finishes every track regardless of age, in reverse list order, then sends the scene without
     * waiting for the idle timeout. A failure on one track is logged and the rest still run.
     * Tracks shorter than 1.5 s are still dropped by finishTrack.
     */
    public final synchronized void finishAllTracks() {
        // Close every active object track first, then send the current scene.
        tracks.size();

        // Send remaining active tracks to the current scene.
        for (int i = tracks.size() - 1; i >= 0; i--) {
            // remove(i) returns the track, so it leaves the list even if finishing it fails.
            TrackStory track = tracks.remove(i);
            if (track == null) continue;

            try {
                finishTrack(track);
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "STORY_FINISH_ALL_TRACK_ERROR: id=" + track.id + " label=" + track.label, e);
            }
        }

        // Send the current live scene too, without waiting for the 10-second idle timeout.
        if (currentScene != null) {
            try {
                currentScene.labels.size();
                finishScene();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", "STORY_FINISH_ALL_SCENE_ERROR:", e);
            }
        }
    }
}
