/*
 * After a MediaPlayer finishes preparing, seeks it to a stored position if the player and session
 * still match the fragment's current ones, so late callbacks from earlier playback are ignored. A
 * SeekCompleteHandler carrying the fragment, session, label and start time is installed before the
 * seek.
 */
package unnamed;

import android.media.MediaPlayer;
import android.widget.TextView;

public final class SeekOnPreparedListener implements MediaPlayer.OnPreparedListener {
  public final AudioGalleryFragment owner;
  public final int sessionId;
  public final TextView timeLabel;
  public final long startMs;
  public final long seekMs;

  public SeekOnPreparedListener(AudioGalleryFragment owner, int sessionId, TextView timeLabel, long elapsedTime, long seekTime) {
    this.owner = owner;
    this.sessionId = sessionId;
    this.timeLabel = timeLabel;
    this.startMs = elapsedTime;
    this.seekMs = seekTime;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    SeekOnPreparedListener.seekIfCurrent(
            this.timeLabel,
            this.startMs,
            this.seekMs,
            this.owner,
            this.sessionId,
            mp);
  }

  private static void seekIfCurrent(TextView timeText, long startTime, long seekTime, AudioGalleryFragment fragment, int sessionId, MediaPlayer mp) {
    // The prepared player must still be the fragment's releasingPlayer.
    if (fragment.releasingPlayer != mp) {
      return;
    }
    // The session must not have moved on since this listener was created.
    if (sessionId != fragment.sessionGeneration) {
      return;
    }
    try {
      SeekCompleteHandler listener = new SeekCompleteHandler(
              fragment, sessionId, timeText, startTime);
      mp.setOnSeekCompleteListener(listener);
      // seekTo takes an int of milliseconds, so larger values are clamped: 3000000000 becomes
      // 2147483647.
      int targetMs = (int) Math.min(2_147_483_647L, seekTime);
      mp.seekTo(targetMs);
    } catch (RuntimeException e) {
      fragment.resetProgress();
    }

  }
}
