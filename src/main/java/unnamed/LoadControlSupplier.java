/*
 * Supplies a new media3 DefaultLoadControl on every get call.
 */
package unnamed;

import androidx.media3.exoplayer.DefaultLoadControl;

public final class LoadControlSupplier implements ValueSupplier3 {
  @Override
  public final Object get() {
    return new DefaultLoadControl();
  }
}
