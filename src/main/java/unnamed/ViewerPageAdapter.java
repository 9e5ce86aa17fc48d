package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * The pages of the media viewer: the thumbnail of each recording, and the player on the current
 * one.
 */
public final class ViewerPageAdapter extends RecyclerView.Adapter<ViewerPageAdapter.PageHolder> {
    public final BvrMediaViewerActivity activity;

    public ViewerPageAdapter(BvrMediaViewerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getItemCount() {
        return activity.items.size();
    }

    @Override
    public final PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_viewer_page, parent, false);
        return new PageHolder(view);
    }

    @Override
    public final void onBindViewHolder(PageHolder holder, int position) {
        MediaItem item = activity.items.get(position);
        Comparable<?> model = item.getThumbnailModel();
        if (model != null) {
            Glide.with(holder.thumbnail).load(model).into(holder.thumbnail);
        } else {
            holder.thumbnail.setImageResource(R.drawable.missing_video_thumb);
        }
        activity.bindPlayer(holder.playerView, position);
    }

    @Override
    public final void onViewRecycled(PageHolder holder) {
        holder.playerView.setPlayer(null);
        Glide.with(holder.thumbnail).clear(holder.thumbnail);
    }

    public static final class PageHolder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final PlayerView playerView;

        public PageHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.viewer_page_thumbnail);
            playerView = view.findViewById(R.id.viewer_page_player);
        }
    }
}
