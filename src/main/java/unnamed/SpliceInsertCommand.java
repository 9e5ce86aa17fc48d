/*
 * Holds an SCTE-35 splice insert's program splice PTS and its playback position in microseconds,
 * both printed by toString.
 */
package unnamed;

import androidx.media3.extractor.metadata.scte35.SpliceCommand;
import java.util.Collections;
import java.util.List;

/** Represents a SCTE-35 splice insert command. */
public final class SpliceInsertCommand extends SpliceCommand {

  public final long programSplicePts;
  public final long playbackPositionUs;

  public SpliceInsertCommand(long programSplicePts, long playbackPositionUs, List componentList) {
    this.programSplicePts = programSplicePts;
    this.playbackPositionUs = playbackPositionUs;
    Collections.unmodifiableList(componentList);
  }

  @Override
  public final String toString() {
    return "SCTE-35 SpliceInsertCommand { programSplicePts=" + programSplicePts
        + ", programSplicePlaybackPositionUs= " + playbackPositionUs + " }";
  }
}
