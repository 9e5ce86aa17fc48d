package unnamed;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.R;

/**
 * One photo of a story.
 */
public final class StoryImageViewHolder extends RecyclerView.ViewHolder {
    public final ImageView imageView;

    public StoryImageViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.story_image);
    }
}
