/*
 * Player listener that reports into an RtspRecorder: a playback error is logged by its error code
 * name and sets encoderError, and a valid video size updates the stored width and height.
 */
package unnamed;

import android.util.Log;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.common.VideoSize;

public final class RtspPlayerListener2 implements Player.Listener {
   public final RtspRecorder recorder;

   public RtspPlayerListener2(RtspRecorder recorder) {
      this.recorder = recorder;
   }

   @Override
   public final void onPlayerError(PlaybackException error) {
      Log.e("", "Recording RTSP decoder failed: " + error.getErrorCodeName(), error);
      this.recorder.encoderError = true;
   }

   @Override
   public final void onVideoSizeChanged(VideoSize size) {
      int width = size.width;
      // A zero or negative width or height leaves both stored values unchanged, so the pair is
      // never half-updated.
      if (width > 0) {
         int height = size.height;
         if (height > 0) {
            RtspRecorder recorder = this.recorder;
            recorder.videoWidth = width;
            recorder.videoHeight = height;
         }
      }
   }
}
