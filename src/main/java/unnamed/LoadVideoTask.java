package unnamed;

import android.content.SharedPreferences;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.SpaceProj.MyViewPager;
import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

import java.util.ArrayList;

/**
 * Lists the recordings of the storage folder (the same kinds the video gallery lists) in the
 * background, then shows them in the player's pages, on the chosen one.
 */
public final class LoadVideoTask implements Runnable {
    public final SpaceVideoActivity activity;
    public final int position;

    public LoadVideoTask(SpaceVideoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run() {
        SpaceVideoActivity activity = this.activity;
        SharedPreferences prefs = activity.prefs;
        String extension = prefs != null ? prefs.getString("txtextention", "mp4") : "mp4";
        if (extension == null || extension.trim().isEmpty()) extension = "mp4";
        extension = extension.trim();
        String[] extensions = "mp4".equalsIgnoreCase(extension) || "raw".equalsIgnoreCase(extension) || "json".equalsIgnoreCase(extension)
                ? new String[]{"mp4", "json"}
                : new String[]{"mp4", "json", extension};
        ArrayList videos = VideoFileUtils.findVideoFiles(extensions, activity, activity.storageMode);
        activity.runOnUiThread(() -> show(videos));
    }

    public final void show(ArrayList videos) {
        SpaceVideoActivity activity = this.activity;
        if (activity.isFinishing()) return;
        if (videos == null || videos.isEmpty()) {
            activity.finish();
            return;
        }
        int shown = Math.max(0, Math.min(position, videos.size() - 1));
        activity.videoList = videos;
        activity.currentPosition = shown;

        VideoPreviewAdapter adapter = new VideoPreviewAdapter();
        adapter.activity = activity;
        adapter.items = videos;
        adapter.inflater = LayoutInflater.from(activity);
        adapter.canShare = true;
        adapter.useHuaweiPreview = ExceptionsKt.CheckIfHuawei();
        adapter.spaceActivityRef = new ActivityHolder(activity);

        MyViewPager pager = activity.findViewById(R.id.view_pager);
        pager.setAdapter(adapter);
        pager.setCurrentItem(shown);
        pager.clearOnPageChangeListeners();
        pager.addOnPageChangeListener(new VideoPageChangeListener(activity));
        ((Toolbar) activity.findViewById(R.id.my_action_toolbar)).setTitle(((MediaEntry) videos.get(shown)).name);
    }
}
