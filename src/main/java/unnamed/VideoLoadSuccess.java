package unnamed;

import java.util.ArrayList;

/**
 * Shows the list a media viewer load found.
 */
public final class VideoLoadSuccess implements Runnable {
    public final VideoLoaderCallback owner;
    public final int requestId;
    public final ArrayList items;

    public VideoLoadSuccess(VideoLoaderCallback owner, int requestId, ArrayList items) {
        this.owner = owner;
        this.requestId = requestId;
        this.items = items;
    }

    @Override
    public final void run() {
        owner.activity.onItemsLoaded(requestId, items);
    }
}
