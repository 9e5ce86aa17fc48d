/*
 * Handles a tap on a story card. It reads the holder's current position and checks it against the
 * adapter's items. If the adapter's listener exists, the item is non-null and its fragment is
 * attached, it starts StoryDetailActivity with the story's fields as intent extras.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.StoryDetailActivity;

import java.util.ArrayList;

/**
 * Opens {@link StoryDetailActivity} when a story card is tapped.
 */
public final class StoryClickListener implements View.OnClickListener {
    public final StoryGalleryAdapter adapter;
    public final StoryViewHolder viewHolder;

    public StoryClickListener(StoryGalleryAdapter adapter, StoryViewHolder viewHolder) {
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void onClick(View view) {
        StoryGalleryAdapter adapter = this.adapter;
        ArrayList stories = adapter.items;
        // The position is read at click time because rows can move after binding, and it is
        // NO_POSITION for a holder being removed or awaiting layout.
        int adapterPosition = this.viewHolder.getBindingAdapterPosition();

        // The size check guards against the item list shrinking before the holder updates.
        if (adapterPosition != RecyclerView.NO_POSITION && adapterPosition < stories.size()) {
            UnitHolder unitHolder = adapter.listener;

            // With no listener set, a tap does nothing.
            if (unitHolder != null) {
                StoryItem story = (StoryItem) stories.get(adapterPosition);
                androidx.fragment.app.Fragment fragment = unitHolder.source;

                // isAdded is checked first because requireContext throws IllegalStateException for
                // a fragment that is not attached.
                if (story != null && fragment.isAdded()) {
                    Context context = fragment.requireContext();
                    Intent intent = new Intent(context, StoryDetailActivity.class);

                    // The extra keys "story", "startTime", "durationMs", "images" and "bestImage"
                    // must match those the detail screen reads.
                    intent.putExtra("story", story.story);
                    intent.putExtra("startTime", story.startTime);
                    intent.putExtra("durationMs", story.durationMs);
                    intent.putStringArrayListExtra("images", story.images);
                    intent.putExtra("bestImage", story.bestImage);
                    fragment.startActivity(intent);
                }

            }
        }
    }

}
