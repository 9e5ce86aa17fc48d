package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public final class VideoViewHolder extends RecyclerView.ViewHolder {
    public final MaterialCardView card;
    public final ImageView thumbnail;
    public final ImageView playIcon;
    public final TextView title;
    public final TextView subtitle;
    public final TextView duration;
    public final TextView date;
    public final TextView size;

    /**
     * Finds each child view once by resource id. A missing id leaves that field null, and a wrong
     * widget type throws ClassCastException.
     */
    public VideoViewHolder(View v) {
        super(v);
        this.card = (MaterialCardView) v.findViewById(2131362231);
        this.thumbnail = (ImageView) v.findViewById(2131362600);
        this.playIcon = (ImageView) v.findViewById(2131362596);
        this.title = (TextView) v.findViewById(2131363344);
        this.subtitle = (TextView) v.findViewById(2131363337);
        this.duration = (TextView) v.findViewById(2131363334);
        this.date = (TextView) v.findViewById(2131363336);
        this.size = (TextView) v.findViewById(2131363341);
    }
}
