/*
 * RecyclerView holder for one video item. It looks up the thumbnail and the player view, and sets
 * the player controls to show automatically, hide on touch and time out after 3000 ms. Touches on
 * the player go to a PlayerTouchListener, while a pinch detector reports to a ZoomScaleListener;
 * both are built with this holder.
 */
package unnamed;

import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.R;

public final class ZoomableVideoViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView thumbnail;
    public final PlayerView playerView;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Starts at 1.0, the unscaled size.
     */
    public float zoomScale = 1.0f;

    public ZoomableVideoViewHolder(View itemView) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.videoThumbnail);
        playerView = itemView.findViewById(R.id.videoPlayerView);
        playerView.setUseController(true);
        playerView.setControllerAutoShow(true);
        playerView.setControllerHideOnTouch(true);
        playerView.setControllerShowTimeoutMs(3000);

        // Built with the item view's context and this holder, so the listener can reach the
        // holder's fields such as zoomScale.
        scaleDetector = new ScaleGestureDetector(itemView.getContext(),
                new ZoomScaleListener(this));

        playerView.setOnTouchListener(new PlayerTouchListener(this));
    }
}
