package unnamed;

import android.content.Context;
import android.view.Surface;

import androidx.media3.exoplayer.ExoPlayer;

/**
 * The player of the map's RTSP preview, the URL it plays and the surface it renders into.
 */
public final class RtspPlayerManager {
    public final String url;
    public ExoPlayer player;
    public Surface surface;

    public RtspPlayerManager(Context context, String url) {
        this.url = url;
        this.player = new ExoPlayer.Builder(context).build();
    }
}
