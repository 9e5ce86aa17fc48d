/*
 * Click listener for a story image row that opens the full-screen photo viewer, passing the
 * clicked file name, the activity's whole path list and the clicked position.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.StoryDetailActivity;

import java.util.ArrayList;

public final class StoryItemClickListener implements View.OnClickListener {
    public final StoryImageAdapter adapter;
    public final StoryImageViewHolder holder;

    public StoryItemClickListener(StoryImageAdapter adapter, StoryImageViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        StoryImageAdapter adapter = this.adapter;
        ArrayList stories = adapter.items;
        // A position of -1 means the holder is not bound to an adapter position, so such clicks
        // are ignored, as are positions past the adapter's list.
        int adapterPosition = holder.getBindingAdapterPosition();
        if (adapterPosition != -1 && adapterPosition < stories.size()) {
            StoryImageClickHandler listener = adapter.listener;
            String item = (String) stories.get(adapterPosition);
            StoryDetailActivity activity = listener.activity;
            // The index must also be valid in the activity's imagePaths.
            // Null or blank paths open nothing.
            if (adapterPosition >= 0 && adapterPosition < activity.imagePaths.size() && item != null) {
                if (!item.trim().isEmpty()) {
                    Intent intent = new Intent(activity, SpacePhotoActivity.class);
                    intent.putExtra("FileName", item);
                    // The viewer gets every path plus the position: tapping the third of five
                    // images sends position 2 along with all five paths.
                    intent.putExtra("FilesName", (String[]) activity.imagePaths.toArray(new String[0]));
                    intent.putExtra("position", adapterPosition);
                    activity.startActivity(intent);
                }
            }
        }
    }
}
