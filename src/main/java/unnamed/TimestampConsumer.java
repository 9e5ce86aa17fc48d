/*
 * Stores the captured timestamp under OptionKeys.TIMESTAMP in the source of each StateHolder it
 * receives.
 */
package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

public final class TimestampConsumer implements Consumer2 {
  public final long timestamp;

  public TimestampConsumer(long timestamp) {
    this.timestamp = timestamp;
  }

  @Override
  public final void accept(Object value) {
    // The value must be a StateHolder, or this cast throws ClassCastException.
    StateHolder stateHolder = (StateHolder) value;
    // Reading the field makes sure CameraXService is initialised
    CameraXService service = CameraXService.instance;
    stateHolder.source.put(OptionKeys.TIMESTAMP, timestamp);
  }
}
