package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One cell of the gallery grid: the thumbnail, the selected badge and overlay, the selection
 * indicator and the file name label.
 */
public final class ThumbnailViewHolder extends RecyclerView.ViewHolder {
    public ImageView thumbnail;
    public View badge;
    public View overlay;
    public View selectionIndicator;
    public TextView label;

    public ThumbnailViewHolder(View itemView) {
        super(itemView);
    }
}
