/*
 * Binds MediaItem entries to recording cards, loads each thumbnail with Glide, and tracks a
 * selection as a set of item keys. Full binds fill every text, the thumbnail and the click
 * handlers; a change posted with PAYLOAD_SELECTION redraws only the selection look.
 * toggleSelection flips a key, finds that item's row and posts the payload, then notifies the
 * fragment.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.color.MaterialColors;
import com.selvitro.BVRUltimate.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * List adapter displaying browser video items and their selection state.
 */
public final class MediaListAdapter extends RecyclerView.Adapter {

    public final BvrMediaBrowserFragment fragment;
    /**
     * Row order of the list; positions passed by RecyclerView index into it.
     */
    public final ArrayList items = new ArrayList();
    /**
     * Keys from MediaItem.getKey(), kept in insertion order; a key stays here even after its item
     * leaves items.
     */
    public final LinkedHashSet selectedKeys = new LinkedHashSet();
    /**
     * Matched by identity inside the payload list.
     */
    public static final Object PAYLOAD_SELECTION = new Object();

    public MediaListAdapter(BvrMediaBrowserFragment ui) {
        this.fragment = ui;
        // Stable ids let RecyclerView match rows to items across updates; getItemId supplies
        // item.id, or -1 for an out-of-range position.
        setHasStableIds(true);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        MediaItem item = getItem(position);
        if (item == null) return -1L;
        return item.id;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ui_recording, parent, false);
        return new VideoViewHolder(inflater);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        MediaItem item = (MediaItem) this.items.get(position);
        Context context = viewHolder.itemView.getContext();
        String title = item.displayName;
        // Null or blank names fall back to "Video".
        if (title == null || title.trim().isEmpty()) title = "Video";
        ((TextView)viewHolder.title).setText(title);
        ((TextView)viewHolder.subtitle).setText(formatDuration(item.durationMs));
        // Despite the field names, duration receives the date, date the duration and size, and
        // size the source label.
        TextView textView = viewHolder.duration;
        if (item.dateModified <= 0) {
            textView.setText("Unknown date");
        } else {
            DateFormat dateFormatter = android.text.format.DateFormat.getMediumDateFormat(context);
            DateFormat timeFormatter = android.text.format.DateFormat.getTimeFormat(context);
            // dateModified is used directly as epoch milliseconds by Date.
            Date date = new Date(item.dateModified);
            textView.setText(dateFormatter.format(date) + ", " + timeFormatter.format(date));
        }
        String size = item.sizeBytes > 0 ? Formatter.formatFileSize(context, item.sizeBytes) : "Unknown size";
        String duration = item.durationMs > 0 ? formatDuration(item.durationMs) : "Unknown duration";
        viewHolder.date.setText(duration + " • " + size);
        String source = "Video";
        // Source types 1 to 4 each have a label; any other value keeps "Video".
        switch (item.sourceType) {
            case 1:
                source = "MediaStore";
                viewHolder.size.setText(source);
                break;
            case 2:
                source = "Hidden internal storage";
                viewHolder.size.setText(source);
                break;
            case 3:
                source = "Selected folder";
                viewHolder.size.setText(source);
                break;
            case 4:
                source = "App folder";
                viewHolder.size.setText(source);
                break;
            default: viewHolder.size.setText(source);
        }
        applySelection(viewHolder, this.selectedKeys.contains(item.getKey()));
        Comparable thumbnailModel = item.getThumbnailModel();
        // The signature joins key, size and modification time, so a changed file gets a new cache
        // key and its stored thumbnail is not reused.
        String thumbnailSignature = item.getKey() + "|" + item.sizeBytes + "|" + item.dateModified;
        ((RequestBuilder)
             ((RequestBuilder)
                  ((RequestBuilder)
                       ((RequestBuilder)
                            ((RequestBuilder)
                                 ((RequestBuilder)
                                      ((RequestBuilder)
                                           com.bumptech.glide.Glide.with(viewHolder.thumbnail)
                                           .load(thumbnailModel)
                                           .dontAnimate())
                                      .centerCrop())
                                 .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                            .skipMemoryCache(false))
                       .signature(new ObjectKey(thumbnailSignature)))
                  .placeholder(R.drawable.placeholder))
             .error(R.drawable.placeholder))
             .into((ImageView)viewHolder.thumbnail);
        // Listeners are set on every full bind so they refer to the holder now bound.
        viewHolder.itemView.setOnClickListener(new AdapterClickListener(this, viewHolder));
        viewHolder.itemView.setOnLongClickListener(new AdapterLongClickListener(this, viewHolder));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        VideoViewHolder viewHolder = (VideoViewHolder) holder;
        // Only a payload list holding PAYLOAD_SELECTION takes the light path; any other payload
        // falls through to the full bind via super.
        if (!payloads.isEmpty() && payloads.contains(PAYLOAD_SELECTION)) {
            MediaItem item = (MediaItem) this.items.get(position);
            applySelection(viewHolder, item != null && this.selectedKeys.contains(item.getKey()));
        } else {
            super.onBindViewHolder(viewHolder, position, payloads);
        }
    }

    public final MediaItem getItem(int index) {
        // Returns null instead of throwing for an out-of-range index.
        return index >= 0 && index < this.items.size() ? (MediaItem) this.items.get(index) : null;
    }

    public static void applySelection(VideoViewHolder holder, boolean selected) {
        View view = holder.itemView;
        MaterialCardView card = holder.card;
        Context context = view.getContext();
        holder.playIcon.setVisibility(selected ? View.VISIBLE : View.GONE);
        view.setActivated(selected);
        // The stroke is 2 dp rounded to pixels, e.g. density 2.75 gives 5.5, so 6 px; unselected
        // cards get width 0.
        card.setStrokeWidth(selected ? Math.round(2.0f * context.getResources().getDisplayMetrics().density) : 0);
        // The stroke colour is read from the card's theme and applied only when selected.
        int accentColor = MaterialColors.getColor(card, 16843829);
        card.setStrokeColor(ColorStateList.valueOf(selected ? accentColor : 0));
    }

    public static String formatDuration(long durationMs) {
        if (durationMs <= 0) return "--:--";
        // Example: 3725000 ms is 3725 s, so 1 h, 2 min, 5 s and "1:02:05"; 65000 ms gives "01:05".
        // Fractions of a second are dropped.
        long totalSeconds = durationMs / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        return hours > 0 
            ? String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds)
            : String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    public final void toggleSelection(MediaItem item) {
        String key = item.getKey();
        LinkedHashSet selected = this.selectedKeys;
        if (selected.contains(key)) selected.remove(key); else selected.add(key);
        
        // Linear search for the row holding the key, so only that row is redrawn; a key with no
        // row changes the set without a redraw.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            MediaItem candidate = (MediaItem) items.get(i);
            if (candidate != null && key.equals(candidate.getKey())) {
                index = i;
                break;
            }
        }
        if (index != -1) notifyItemChanged(index, PAYLOAD_SELECTION);
        getSelectedItems();
        // Called after each toggle, whether or not a row was found.
        fragment.cancel2();
    }

    public final List getSelectedItems() {
        ArrayList selected = new ArrayList();
        for (Object entry : items) {
            MediaItem item = (MediaItem) entry;
            // Results follow list order, not the order keys were selected; keys whose items are
            // gone are left out.
            if (item != null && selectedKeys.contains(item.getKey())) selected.add(item);
        }
        return selected;
    }
}
