package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.imageview.ShapeableImageView;
import com.selvitro.BVRUltimate.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class MediaAdapter extends RecyclerView.Adapter {

    public static final RequestOptions REQUEST_OPTIONS = new RequestOptions()
            .centerCrop()
            .dontAnimate()
            .format(DecodeFormat.PREFER_RGB_565)
            .override(360, 360)
            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            .skipMemoryCache(false)
            .dontTransform()
            .placeholder(R.drawable.bvr_thumb_placeholder)
            .error(R.drawable.missing_video_thumb);

    public final ArrayList<MediaItem> allItems = new ArrayList<>();
    public final ArrayList<Object> visibleItems = new ArrayList<>();
    public boolean groupByDate = true;
    public final LinkedHashSet<String> selectedKeys = new LinkedHashSet<>();
    public final TaskListener selectionListener;

    public MediaAdapter(TaskListener listener) {
        this.selectionListener = listener;
        setHasStableIds(true);
    }

    public final void clearSelection() {
        if (selectedKeys.isEmpty()) return;
        selectedKeys.clear();
        notifyDataSetChanged();
        if (selectionListener != null) {
            getSelectedItems();
            selectionListener.cancel2();
        }
    }

    @SuppressWarnings("unchecked")
    public final List<MediaItem> getSelectedItems() {
        if (selectedKeys.isEmpty()) return Collections.EMPTY_LIST;
        List<MediaItem> result = new ArrayList<>();
        for (MediaItem item : allItems) {
            if (item != null && selectedKeys.contains(item.getKey())) {
                result.add(item);
            }
        }
        return result;
    }

    public final boolean isHeaderPosition(int position) {
        return position >= 0 && position < visibleItems.size() && visibleItems.get(position) instanceof String;
    }

    @Override
    public final int getItemCount() {
        return visibleItems.size();
    }

    @Override
    public final long getItemId(int position) {
        if (isHeaderPosition(position)) return visibleItems.get(position).hashCode() + Long.MIN_VALUE;
        MediaItem item = getItem(position);
        return item != null ? item.id : RecyclerView.NO_ID;
    }

    @Override
    public final int getItemViewType(int position) {
        return isHeaderPosition(position) ? 1 : 0;
    }

    public final MediaItem getItem(int position) {
        if (position < 0 || position >= visibleItems.size()) return null;
        Object obj = visibleItems.get(position);
        return obj instanceof MediaItem ? (MediaItem) obj : null;
    }

    public final void selectAll() {
        selectedKeys.clear();
        for (MediaItem item : allItems) {
            if (item != null) {
                selectedKeys.add(item.getKey());
            }
        }
        notifyDataSetChanged();
        if (selectionListener != null) {
            getSelectedItems();
            selectionListener.cancel2();
        }
    }

    /* Replaces the items and rebuilds the visible list, with date headers when grouping is on. */
    public final void setItems(List<MediaItem> rows) {
        allItems.clear();
        if (rows != null) allItems.addAll(rows);
        visibleItems.clear();

        DateFormat keyFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        DateFormat friendlyFormat = new SimpleDateFormat("EEEE, d MMMM yyyy", Locale.getDefault());
        Calendar todayCal = Calendar.getInstance();
        String today = keyFormat.format(todayCal.getTime());
        todayCal.add(Calendar.DAY_OF_YEAR, -1);
        String yesterday = keyFormat.format(todayCal.getTime());
        String prevDate = null;

        for (MediaItem item : allItems) {
            if (item == null) continue;
            if (groupByDate) {
                long date = item.dateModified > 0 ? item.dateModified : 0;
                String current = date == 0 ? "unknown" : keyFormat.format(new Date(date));
                if (!current.equals(prevDate)) {
                    String dateLabel;
                    if (date == 0) dateLabel = "Unknown date";
                    else if (current.equals(today)) dateLabel = "Today";
                    else if (current.equals(yesterday)) dateLabel = "Yesterday";
                    else dateLabel = friendlyFormat.format(new Date(date));
                    visibleItems.add(dateLabel + "\u0001" + visibleItems.size());
                    prevDate = current;
                }
            }

            visibleItems.add(item);
        }

        Set<String> currentKeys = new LinkedHashSet<>();
        for (MediaItem item : allItems) if (item != null) currentKeys.add(item.getKey());
        selectedKeys.retainAll(currentKeys);
        notifyDataSetChanged();
        if (selectionListener != null) {
            getSelectedItems();
            selectionListener.cancel2();
        }
    }

    public final void toggleSelection(MediaItem item) {
        String key = item.getKey();
        if (!selectedKeys.remove(key)) selectedKeys.add(key);
        int position = visibleItems.indexOf(item);
        if (position >= 0) notifyItemChanged(position);
        if (selectionListener != null) {
            getSelectedItems();
            selectionListener.cancel2();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        if (isHeaderPosition(position)) {
            if (vh.headerText != null) {
                String header = (String) visibleItems.get(position);
                vh.headerText.setText(header.substring(0, header.indexOf(1)));
            }
            return;
        }

        MediaItem item = getItem(position);
        if (item == null) return;

        final ShapeableImageView thumb = vh.thumbnail;
        final TextView durationView = vh.durationText;
        if (thumb == null) return;

        // Clear any previous thumbnail request if the holder is reused
        Glide.with(thumb).clear(thumb);
        thumb.setImageDrawable(null);
        thumb.setTag(item.getKey());

        boolean isSelected = selectedKeys.contains(item.getKey());
        String name = item.displayName != null ? item.displayName : "";
        long duration = item.durationMs;

        vh.nameText.setText(name);

        // Show duration in minutes:seconds or hours:minutes:seconds
        if (duration > 0) {
            durationView.setVisibility(View.VISIBLE);
            long totalSeconds = duration / 1000L;
            long hours = totalSeconds / 3600;
            long minutes = (totalSeconds % 3600) / 60;
            long seconds = totalSeconds % 60;
            durationView.setText(hours > 0
                    ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                    : String.format(Locale.US, "%d:%02d", minutes, seconds));
        } else {
            durationView.setVisibility(View.GONE);
            durationView.setText(null);
        }

        // Selection check badge
        vh.checkIcon.setVisibility(isSelected ? View.VISIBLE : View.GONE);
        float density = vh.itemView.getResources().getDisplayMetrics().density;
        vh.card.setStrokeWidth(isSelected ? Math.round(2f * density) : 0);

        // Cache signature built from the item's key, name and metadata,
        // so the thumbnail refreshes when the item changes
        Comparable source = item.getThumbnailModel();
        if (source != null) {
            String signature = item.getKey() + "|" + (name == null ? "" : name) + "|" + item.sizeBytes + "|" + item.dateModified;
            Glide.with(thumb)
                    .load(source)
                    .apply(REQUEST_OPTIONS.clone().signature(new ObjectKey(signature)))
                    .into(thumb);
        } else {
            thumb.setImageResource(R.drawable.missing_video_thumb);
        }

        // Set up tap and long‑press handlers
        vh.itemView.setOnClickListener(new ItemClickListener(this, vh));
        vh.itemView.setOnLongClickListener(new MediaItemLongClickListener(this, vh));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.row_header : R.layout.row_media;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        ShapeableImageView thumb = vh.thumbnail;
        if (thumb != null) {
            Glide.with(thumb.getContext().getApplicationContext()).clear(thumb);
        }
        if (thumb != null) thumb.setImageDrawable(null);
    }

    /* Cancels any Glide work, resets the row views and clears click handlers so they are set fresh on the next bind. */
    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        ItemViewHolder vh = (ItemViewHolder) holder;
        ShapeableImageView thumb = vh.thumbnail;
        if (thumb != null) {
            Glide.with(thumb.getContext().getApplicationContext()).clear(thumb);
        }
        if (thumb != null) {
            TextView durationView = vh.durationText;
            thumb.setImageDrawable(null);
            thumb.setTag(null);
            vh.nameText.setText(null);
            durationView.setText(null);
            durationView.setVisibility(View.GONE);
            vh.checkIcon.setVisibility(View.GONE);
            vh.card.setStrokeWidth(0);
            vh.itemView.setOnClickListener(null);
            vh.itemView.setOnLongClickListener(null);
        }
    }
}
