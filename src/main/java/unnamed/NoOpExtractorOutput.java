/*
 * ExtractorOutput that keeps no track setup: each track request yields a new SampleBufferReader,
 * and endTracks and seekMap do nothing.
 */
package unnamed;

import androidx.media3.extractor.ExtractorOutput;

public final class NoOpExtractorOutput implements ExtractorOutput {

  @Override
  public TrackOutputSink track(int id, int type) {
    return new SampleBufferReader();
  }

  @Override
  public void endTracks() {
    // Do nothing.
  }

  @Override
  public void seekMap(SeekMapData seekMap) {
    // Do nothing.
  }

}
