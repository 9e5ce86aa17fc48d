package unnamed;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.selvitro.BVRUltimate.R;

import java.io.File;
import java.util.ArrayList;

public final class StoryImageAdapter extends RecyclerView.Adapter {
    public final StoryImageClickHandler listener;
    public final ArrayList items;

    public StoryImageAdapter(ArrayList arrayList, StoryImageClickHandler storyClickListener) {
        // A null list becomes an empty one. A passed list is kept by reference, so later changes
        // to it change what the adapter shows.
        this.items = arrayList == null ? new ArrayList() : arrayList;
        this.listener = storyClickListener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        StoryImageViewHolder itemViewHolder = (StoryImageViewHolder) viewHolder;
        // Positions outside the list leave the row unchanged.
        if (i < 0 || i >= this.items.size()) {
            return;
        }
        String path = (String) this.items.get(i);
        ImageView imageView = itemViewHolder.imageView;
        // Clearing first stops a reused row from showing its old image while the new one loads.
        imageView.setImageDrawable(null);
        try {
            // A null path goes to new File(null), which throws NullPointerException; that is
            // caught below and logged with the path.
            Object parse = path != null && path.startsWith("content://") ? Uri.parse(path) : new File(path);
            Glide.with(imageView).load((Comparable) parse).centerCrop().into(imageView);
        } catch (Exception e) {
            Log.e("StoryImageAdapter", "STORY_GLIDE_ERROR:" + path, e);
        }
        // A new listener is set on every bind, replacing the one from the row's earlier use.
        itemViewHolder.itemView.setOnClickListener(new StoryItemClickListener(this, itemViewHolder));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new StoryImageViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_story_image, viewGroup, false));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder) {
        StoryImageViewHolder itemViewHolder = (StoryImageViewHolder) viewHolder;
        try {
            // Errors while clearing are swallowed, so recycling never throws from here.
            Glide.with(itemViewHolder.imageView).clear(itemViewHolder.imageView);
        } catch (Exception e) {
        }
    }
}
