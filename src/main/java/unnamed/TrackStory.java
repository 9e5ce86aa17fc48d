package unnamed;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * What one tracked subject did while it was seen: where it appeared, how its box moved and grew,
 * its stops and turns, and the events and descriptions collected on the way. Boxes are in
 * normalized 0..1 image coordinates; times are elapsedRealtime, createdAt and updatedAt wall
 * clock.
 */
public final class TrackStory {
    public int id;
    public String label;
    public String primaryLabel;
    public final ArrayList<String> labels = new ArrayList<>();
    public float confidence;
    public boolean matched;

    public long startTime;
    public long lastUpdate;
    public long lastSeen;
    public long createdAt;
    public long updatedAt;

    public RectF box;
    public float minX;
    public float maxX;
    public float minY;
    public float maxY;
    public float pathLength;

    // 0 left, 1 center, 2 right
    public int zone;
    public int initialZone;
    public long zoneChangeTime;
    public boolean crossed;

    // -1 left, 1 right, 0 not yet known
    public int direction;
    public int directionChanges;

    public boolean stopped;
    public long stopStartTime;
    public long stoppedMs;

    public float initialArea;
    public float maxArea;
    public float minArea;
    public boolean approaching;
    public boolean receding;
    public long lastSizeEventTime;

    public final ArrayList<String> descriptions = new ArrayList<>();
    public final ArrayList<StoryEvent> events = new ArrayList<>();
}
