/*
 * Starts an RTSP recording: prepares the recorder's output file, encoder and GL state, then builds
 * an ExoPlayer that renders the stream into the recorder's surface and starts playback. Any
 * failure sets the encoder error flag, logs the error, stops recording and quits the GL thread if
 * there is one.
 */
package unnamed;

import android.os.HandlerThread;
import android.util.Log;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

public final class RtspStartTask implements Runnable {
  public final RtspRecorder recorder;

  public RtspStartTask(RtspRecorder recorder) {
    this.recorder = recorder;
  }

  @Override
  public final void run() {
    RtspRecorder recorder = this.recorder;
    // Nothing starts once finalizing is already set.
    if (!recorder.finalizing.get()) {
      try {
        recorder.createOutputFile();
        recorder.startEncoder();
        recorder.initGl();
        // finalizing is checked again after setup, so a stop requested during setup skips player
        // creation.
        if (recorder.finalizing.get()) {
          return;
        }
        recorder.player = new ExoPlayer.Builder(recorder.appContext).build();
        recorder.player.setVideoSurface(recorder.surface);
        recorder.player.addListener(new RtspPlayerListener2(recorder));
        ExoPlayer player = recorder.player;
        MediaItem.Builder builder = new MediaItem.Builder();
        // The recorder's name serves as the stream URI, and the MIME type selects RTSP handling.
        builder.setUri(recorder.name);
        builder.setMimeType("application/x-rtsp");
        player.setMediaItem(builder.build());
        recorder.player.prepare();
        recorder.player.play();
      } catch (Throwable t) {
        recorder.encoderError = true;
        Log.e("BVR-RTSP-Recorder", "Cannot initialize RTSP recording", t);
        recorder.stopRecording();
        HandlerThread thread = recorder.glThread;
        if (thread != null) {
          thread.quitSafely();
        }
      }
    }
  }
}
