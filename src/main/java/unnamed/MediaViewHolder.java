/*
 * RecyclerView view holder with public slots for a thumbnail, title and three other views; the
 * constructor assigns none of them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class MediaViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
	public ImageView thumbnail;
	public TextView title;
	public View overlay;
	public View badge;
	public View container;

	public MediaViewHolder(View itemView) {
		super(itemView);
	}
}
