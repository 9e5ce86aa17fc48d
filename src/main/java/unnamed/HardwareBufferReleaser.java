package unnamed;

import androidx.media3.transformer.FrameWriterToHardwareBufferFrameQueueAdapter;

/** Implementation of {@link Releasable} that delegates to {@link FrameWriterToHardwareBufferFrameQueueAdapter}. */
public final class HardwareBufferReleaser implements Releasable{
  @Override
  public final void release(){
    // Holds no state. Every release makes the same static call.
    FrameWriterToHardwareBufferFrameQueueAdapter.a();
  }
}
