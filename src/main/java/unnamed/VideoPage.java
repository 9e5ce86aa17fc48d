package unnamed;

import java.util.ArrayList;

/**
 * One page of video search results and the cursor of the next page, null after the last page.
 */
public final class VideoPage {
    public final String name;
    public final ArrayList items;

    public VideoPage(String name, ArrayList items) {
        this.name = name;
        this.items = items;
    }

    public final boolean hasName() {
        return name != null && !name.isEmpty();
    }
}
