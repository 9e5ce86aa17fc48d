package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvitro.BVRUltimate.ExtensionFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Reads the story files of the app's "stories" folder, newest first, and hands the list to the
 * screen on the main thread.
 */
public final class StoryLoader implements Runnable {
    public final StoryGalleryFragment fragment;

    public StoryLoader(StoryGalleryFragment fragment) {
        this.fragment = fragment;
    }

    public static File storiesFolder(Context context) {
        return new File(context.getExternalFilesDir(null), "stories");
    }

    @Override
    public final void run() {
        StoryGalleryFragment fragment = this.fragment;
        ArrayList<StoryItem> stories = new ArrayList<>();
        try {
            Context context = fragment.context;
            File[] files = context != null ? storiesFolder(context).listFiles(new ExtensionFilter("json")) : null;
            if (files != null) {
                Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
                for (File file : files) {
                    StoryItem item = fragment.readStoryFile(file);
                    if (item != null) stories.add(item);
                }
            }
        } catch (Exception e) {
            Log.e("StoryGallery", "loadStories", e);
        }
        fragment.handler.post(new AdapterListUpdater(fragment, stories));
    }
}
