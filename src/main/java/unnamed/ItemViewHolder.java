package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.selvitro.BVRUltimate.R;

/**
 * A row of the media browser's grid: a date header, or a video tile. The views a row lacks are
 * null.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView headerText;
    public final MaterialCardView card;
    public final ShapeableImageView thumbnail;
    public final TextView nameText;
    public final TextView durationText;
    public final ImageView checkIcon;

    public ItemViewHolder(View view) {
        super(view);
        headerText = view.findViewById(R.id.header_text);
        card = view.findViewById(R.id.media_card);
        thumbnail = view.findViewById(R.id.media_thumbnail);
        nameText = view.findViewById(R.id.media_name);
        durationText = view.findViewById(R.id.media_duration);
        checkIcon = view.findViewById(R.id.media_check);
    }
}
