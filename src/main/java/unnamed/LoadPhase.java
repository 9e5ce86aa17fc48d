/*
 * Phases of a load, declared in order from STARTED to COMPLETE.
 */
package unnamed;

public enum LoadPhase {
   STARTED,
   FRAME_INFO_COMPLETE,
   STREAM_RESULTS_COMPLETE,
   COMPLETE
}
