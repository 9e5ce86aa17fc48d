/*
 * Looks up the child views of one recording card once, when the holder is built, so binding code
 * reads fields instead of calling findViewById each time.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.selvitro.BVRUltimate.R;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final ImageView thumbnail;
    public final ImageView playIcon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView duration;
    public final TextView date;
    public final TextView size;

    public VideoViewHolder(View v) {
        super(v);
        this.card = v.findViewById(R.id.cardRecording);
        this.thumbnail = v.findViewById(R.id.imageThumbnail);
        this.playIcon = v.findViewById(R.id.imagePlay);
        this.title = v.findViewById(R.id.textTitle);
        // Field names and view ids differ from here on: subtitle holds textDuration, duration
        // holds textDate, date holds textDetails and size holds textSource.
        this.subtitle = v.findViewById(R.id.textDuration);
        this.duration = v.findViewById(R.id.textDate);
        this.date = v.findViewById(R.id.textDetails);
        this.size = v.findViewById(R.id.textSource);
    }
}
