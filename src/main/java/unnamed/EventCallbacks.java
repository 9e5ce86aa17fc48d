/*
 * onEvent consumes data from a ByteReader; onRequest supplies timestamp, output and track id
 * collaborators.
 */
package unnamed;

public interface EventCallbacks {
  void onEvent(ByteReader reader);

  void onRequest(TimeOffsetAdjuster timestampAdjuster, ExtractorSink extractorOutput,
      TrackIdSource idSource);
}
