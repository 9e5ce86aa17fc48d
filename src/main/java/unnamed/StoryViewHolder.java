package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A story row: title, time, events, summary and cover photo.
 */
public final class StoryViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView timeView;
    public TextView eventsView;
    public TextView summaryView;
    public ImageView coverView;

    public StoryViewHolder(View itemView) {
        super(itemView);
    }
}
