/*
 * Runs once per ping interval against a WebSocketConnection and returns the nanos value it was
 * built with. It checks and updates the ping state under the connection's lock. It then writes the
 * ping or fails the connection outside that lock.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

// Sends a ping, or fails the connection when the previous ping got no pong.
public final class PingTimeoutTask implements Supplier {

  public final WebSocketConnection owner;
  public final long nanos;

  public PingTimeoutTask(WebSocketConnection owner, long nanos) {
    this.owner = owner;
    this.nanos = nanos;
  }

  @Override
  public final Object invoke() {
    WebSocketConnection owner = this.owner;
    long nanos = this.nanos;
    FrameWriter writer;
    int failedPing;
    synchronized (owner) {
      // A failed connection, or one with no writer, gets no ping, but the task still returns
      // nanos.
      if (owner.failed) {
        return nanos;
      }
      writer = owner.writer;
      if (writer == null) {
        return nanos;
      }
      if (owner.awaitingPong) {
        // Captured before the increment below, so the error reports failedPing - 1 successful
        // exchanges. For example, if sentPingCount is 3 when no pong has come back, the message
        // says 2.
        failedPing = owner.sentPingCount;
      } else {
        failedPing = -1;
      }
      owner.sentPingCount++;
      // If this flag is still set at the next run, that run fails the connection.
      owner.awaitingPong = true;
    }
    if (failedPing != -1) {
      WebSocketConnection.failWebSocket(owner, new SocketTimeoutException(MessageBuilder.build(failedPing - 1, " successful ping/pongs)",
          new StringBuilder("sent ping but didn't receive pong within ").append(owner.pingIntervalMillis).append("ms (after "))),
          2);
    } else {
      try {
        if (false) {
          throw (IOException) null;
        }
        // Opcode 9 is the WebSocket ping control frame, sent here with an empty payload.
        writer.writeControlFrame(9, Bytes.EMPTY);
      } catch (IOException iOException0) {
        WebSocketConnection.failWebSocket(owner, iOException0, 2);
      }
    }
    return nanos;
  }
}
