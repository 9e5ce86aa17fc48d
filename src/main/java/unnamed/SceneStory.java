package unnamed;

import java.util.ArrayList;

/**
 * A continuous stretch of activity made of the tracks seen in it: its time span, the labels and
 * events of its tracks, what happened overall, and the sentence that tells it.
 */
public final class SceneStory {
    public int id;
    public long wallStart;
    public long wallEnd;
    public long start;
    public long end;
    public long durationMs;
    public ArrayList<String> labels;
    public String primaryLabel;
    public ArrayList<StoryEvent> events;
    public String summary;

    public boolean movement;
    public boolean approach;
    public boolean departure;
    public int directionChanges;
    public long longestStopMs;
}
