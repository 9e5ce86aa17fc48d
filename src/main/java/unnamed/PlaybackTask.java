/*
 * Runnable that records the first pending chunk's position on the engine and drains the engine's
 * chunk queue into its tracker. It then forwards the first one or two chunks of the callback
 * runner to the runner's listener.
 */
package unnamed;

import androidx.media3.common.C;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class PlaybackTask implements Runnable {
  public final PlaybackOwner owner;

  public PlaybackTask(PlaybackOwner owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    PlaybackOwner owner = this.owner;
    PlaybackEngine engine = owner.engine;
    CallbackRunner runner = owner.callbacks;
    String str = ThreadUtil.TAG;
    MediaChunk[] chunks = runner.chunks;
    // With no chunks the position is C.TIME_UNSET; otherwise it is the first chunk's positionUs.
    long position = runner.count == 0 ? C.TIME_UNSET : chunks[0].positionUs;
    ConcurrentLinkedQueue queue = engine.chunkQueue;
    engine.lastPosition = position;
    // The queue size is read once, so items added during the drain stay queued for the next run.
    for (int i = 0, n = queue.size(); i < n; i++) {
      MediaChunk chunk = (MediaChunk) queue.remove();
      engine.tracker.track(chunk.payload);
    }
    if (runner.count == 0) {
      return;
    }
    MediaChunk mediaChunk = chunks[0];
    runner.listener.notifyChunk(mediaChunk.payload, mediaChunk.positionUs);
    // The listener gets at most two chunks; any beyond index 1 are not notified.
    if (runner.count > 1) {
      MediaChunk mediaChunk2 = chunks[1];
      runner.listener.notifyChunk(mediaChunk2.payload, mediaChunk2.positionUs);
    }
  }
}
