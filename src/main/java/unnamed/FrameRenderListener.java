/*
 * Tells the owning camera map fragment to capture a frame for its slot each time the player is
 * about to render a video frame.
 */
package unnamed;

import android.media.MediaFormat;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.video.VideoFrameMetadataListener;

public final class FrameRenderListener implements VideoFrameMetadataListener {
        public final CameraMapFragment owner;
        public final int index;

        public FrameRenderListener(int i, CameraMapFragment fragment) {
            this.owner = fragment;
            this.index = i;
        }

        @Override
        public final void onVideoFrameAboutToBeRendered(long presentationTimeUs, long releaseTimeNs, Format format,
                                                  MediaFormat mediaFormat) {
            // Timing and format arguments are ignored; only the slot index fixed at construction
            // is passed on.
            owner.requestFrameCapture(index);
        }
    }
