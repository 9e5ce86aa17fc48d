package unnamed;

import java.util.ArrayList;

/**
 * One motion story read from its JSON file: the sentence told about it, when it started and how
 * long it lasted, what the subject did, and its photos with the best one first shown.
 */
public final class StoryItem {
    public String story;
    public long startTime;
    public long durationMs;
    public boolean crossedScene;
    public boolean approachedCamera;
    public boolean movedAwayFromCamera;
    public int directionChanges;
    public ArrayList<String> images;
    public String bestImage;
}
