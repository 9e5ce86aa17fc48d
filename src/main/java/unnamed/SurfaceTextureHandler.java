/*
 * Links a TextureView's surface lifecycle to a CameraMapFragment's RTSP player: the player starts
 * when the surface appears and is released when the surface is destroyed. On each frame update for
 * an active RTSP listing, it requests a frame capture. On the first such update after start, it
 * marks the stream as started, schedules a preview resize, reports the connection and replaces the
 * placeholder with a status line.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.widget.TextView;

public final class SurfaceTextureHandler implements TextureView.SurfaceTextureListener {
    public final CameraMapFragment videoView;

    public SurfaceTextureHandler(CameraMapFragment videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        videoView.startRtspPlayer();
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        videoView.releaseRtspPlayer();
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        // no-op
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
        CameraMapFragment owner = videoView;
        // Frames are only used while the fragment is resumed, has a player, and its listing's
        // streamType is rtsp.
        if (owner.resumed && owner.rtspPlayer != null) {
            WebcamEntry listing = owner.activeListing;
            if (listing != null && "rtsp".equals(listing.streamType)) {
                // The fragment's current previewGeneration is passed along with each capture
                // request.
                owner.requestFrameCapture(owner.previewGeneration);
            }
        }

        CameraMapFragment view = videoView;
        // rtspStarted limits this block to the first qualifying frame update after the flag is
        // cleared.
        if (!view.rtspStarted && view.resumed && view.rtspPlayer != null) {
            WebcamEntry listing = view.activeListing;
            if (listing != null && "rtsp".equals(listing.streamType)) {
                // The flag is set first so that later updates skip this block.
                view.rtspStarted = true;
                view.schedulePreviewResize();
                PlaybackStatusHelper.notifyConnected(view.getContext(), view.activeListing);
                View placeholder = view.placeholderText;
                if (placeholder != null) {
                    placeholder.setVisibility(View.GONE);
                }
                TextView detail = view.detailText;
                if (detail != null) {
                    // Detector state is read now, so the text shows initializing when the detector
                    // is null or not yet ready.
                    String state = "RTSP connected \u00b7 Object detection "
                            + (view.detector != null && view.detector.isReady() ? "active"
                                    : "initializing");
                    detail.setText(state);
                }
            }
        }
    }
}
