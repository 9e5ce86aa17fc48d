package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvitro.BVRUltimate.R;

/**
 * A row of the audio gallery: name, details, play, favourite, rename, share and delete.
 */
public final class RecordingViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;
    public final TextView detailsView;
    public final ImageButton playButton;
    public final ImageButton favoriteButton;
    public final ImageButton firstActionButton;
    public final ImageButton secondActionButton;
    public final ImageButton thirdActionButton;

    public RecordingViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.audio_title);
        detailsView = view.findViewById(R.id.audio_details);
        playButton = view.findViewById(R.id.audio_play);
        favoriteButton = view.findViewById(R.id.audio_favorite);
        firstActionButton = view.findViewById(R.id.audio_rename);
        secondActionButton = view.findViewById(R.id.audio_share);
        thirdActionButton = view.findViewById(R.id.audio_delete);
    }
}
