/*
 * Runnable that captures a handler, a type code and a serializable payload, and passes the type
 * and payload to the handler's dispatcher when run.
 */
package unnamed;

import java.io.Serializable;

public final class DispatchTask implements Runnable {
  public final DispatchOwner handler;
  public final Serializable payload;
  public final byte type;
  public DispatchTask(DispatchOwner handler, int type, Serializable payload) {
    this.handler = handler;
    // Only the low 8 bits are kept, so a type of 257 is stored as 1.
    this.type = (byte) type;
    this.payload = payload;
  }

  @Override
  public final void run() {
    Serializable payload = this.payload;
    handler.dispatcher.dispatch(type, payload);
  }
}
