/*
 * RecyclerView adapter that shows the StoryItem objects in items as cards inflated from
 * item_story. Binding fills the title, the start time, an event line, a duration-and-photo summary
 * and a Glide-loaded cover, then attaches a StoryClickListener built from the adapter and holder.
 * The Glide request is cleared before each bind and again on recycle, so a reused view does not
 * keep or later receive an earlier story's cover.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import com.selvitro.BVRUltimate.R;

public final class StoryGalleryAdapter extends RecyclerView.Adapter
{
    /**
     * Raw list of StoryItem, cast on bind; adapter positions index it directly, so any change
     * needs the matching RecyclerView notify call.
     */
    public final ArrayList items = new ArrayList();
    public UnitHolder listener;

    public final int getItemCount()
    {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        StoryViewHolder holder = (StoryViewHolder)viewHolder;
        StoryItem item = (StoryItem)this.items.get(position);

        String caption = item.story;
        ArrayList paths = item.images;

        TextView titleView = holder.titleView;
        // A null story shows as an empty title.
        if (caption == null)
        {
            caption = "";
        }

        titleView.setText(caption);

        try
        {
            // Formats startTime, taken as epoch milliseconds by Date, as local 24-hour time; any
            // failure leaves the time blank instead of breaking the bind.
            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            holder.timeView.setText(timeFormatter.format(new Date(item.startTime)));
        }
        catch (Exception e)
        {
            holder.timeView.setText("");
        }

        // Whole seconds with a floor of 1: 999 ms gives 1, 2500 ms gives 2, and 0 or negative
        // gives 1.
        long seconds = Math.max(1L, item.durationMs / 1000L);
        int photoCount = paths != null ? paths.size() : 0;

        // Labels are joined with "  •  " only between entries; for example, crossedScene plus 2
        // direction changes gives "Crossed scene  •  2 direction changes".
        StringBuilder eventBuilder = new StringBuilder();

        if (item.crossedScene)
            eventBuilder.append("Crossed scene");

        if (item.approachedCamera)
        {
            if (eventBuilder.length() > 0)
                eventBuilder.append("  •  ");

            eventBuilder.append("Approached camera");
        }

        if (item.movedAwayFromCamera)
        {
            if (eventBuilder.length() > 0)
                eventBuilder.append("  •  ");

            eventBuilder.append("Moved away");
        }

        if (item.directionChanges > 0)
        {
            if (eventBuilder.length() > 0)
                eventBuilder.append("  •  ");

            eventBuilder.append(item.directionChanges)
                        .append(" direction ")
                        .append(item.directionChanges == 1 ? "change" : "changes");
        }

        holder.eventsView.setText(eventBuilder.toString());
        TextView infoView = holder.eventsView;
        // 0 and 8 are View.VISIBLE and View.GONE, so an empty event line takes no space in the
        // card.
        int visibility = eventBuilder.length() > 0 ? 0 : 8;
        infoView.setVisibility(visibility);

        // For example, 2500 ms with one photo reads "2s  •  1 photo".
        String summary = seconds + "s  •  " + photoCount + (photoCount == 1 ? " photo" : " photos");
        holder.summaryView.setText(summary);

        String coverSource = item.bestImage;
        // bestImage wins; if it is null or blank, the first image path is used, and with no paths
        // the cover stays empty.
        if ((coverSource == null || coverSource.trim().isEmpty()) && paths != null && !paths.isEmpty())
        {
            coverSource = (String)paths.get(0);
        }

        // Cancel any load still pending for a recycled view; failures are ignored
        try
        {
            com.bumptech.glide.Glide.with(holder.coverView).clear(holder.coverView);
        }
        catch (Exception e) {}

        // Clearing the drawable prevents the previous story's cover from showing while loading or
        // when there is no source.
        holder.coverView.setImageDrawable(null);

        if (coverSource != null && !coverSource.trim().isEmpty())
        {
            try
            {
                Object coverData;
                if (coverSource.startsWith("content://"))
                {
                    coverData = Uri.parse(coverSource);
                }
                else if (coverSource.startsWith("file://"))
                {
                    coverData = Uri.parse(coverSource);
                }
                else
                {
                    coverData = new File(coverSource);
                }

                ((com.bumptech.glide.RequestBuilder)com.bumptech.glide.Glide.with(holder.coverView).load((Comparable<?>)coverData).centerCrop()).into(holder.coverView);
            }
            catch (Exception e)
            {
                Log.e("StoryGalleryAdapter", "STORY_COVER_LOAD_ERROR:" + coverSource, e);
            }
        }

        // A new listener is set on every bind so it captures this holder.
        holder.itemView.setOnClickListener(new StoryClickListener(this, holder));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent only
        // supplies layout parameters.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_story, parent, false);
        StoryViewHolder holder = new StoryViewHolder(itemView);

        holder.eventsView = itemView.findViewById(R.id.story_events);
        holder.coverView = itemView.findViewById(R.id.story_cover);
        holder.timeView = itemView.findViewById(R.id.story_time);
        holder.summaryView = itemView.findViewById(R.id.story_summary);
        holder.titleView = itemView.findViewById(R.id.story_title);

        return holder;
    }

    public final void onViewRecycled(RecyclerView.ViewHolder viewHolder)
    {
        StoryViewHolder holder = (StoryViewHolder)viewHolder;
        try
        {
            // Stops any in-flight load before the view is reused; failures are ignored as in bind.
            com.bumptech.glide.Glide.with(holder.coverView).clear(holder.coverView);
        }
        catch (Exception e) {}

        holder.coverView.setImageDrawable(null);
    }
}
