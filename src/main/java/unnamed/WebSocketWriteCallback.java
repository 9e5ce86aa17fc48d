/*
 * Writes one packet to a WebSocket, then counts down a shared pending counter and runs onComplete
 * when the counter reaches zero. Strings go out as opcode 1 text in UTF-8 and byte arrays as
 * opcode 2 binary. Other types send nothing but are still counted.
 */
package unnamed;

import java.io.Serializable;
import java.util.Arrays;

public final class WebSocketWriteCallback implements PacketWriter {
  public final SinkWorker socket;
  public final int[] pendingCount;
  public final CompletionTask onComplete;

  public WebSocketWriteCallback(SinkWorker socket, int[] pendingCount, CompletionTask onComplete) {
    this.socket = socket;
    this.pendingCount = pendingCount;
    this.onComplete = onComplete;
  }

  @Override
  public final void write(Serializable data) {
    try {
      if (data instanceof String) {
        socket.webSocket.send(
            1,
            ByteDataFactory.encodeUtf8((String) data));
      } else if (data instanceof byte[]) {
        WebSocketSender writer = socket.webSocket;
        byte[] bytes = (byte[]) data;
        // The bytes are copied, so later changes to the caller's array cannot alter the queued
        // message.
        ByteData message = new ByteData(Arrays.copyOf(bytes, bytes.length));
        writer.send(2, message);
      }
    } catch (IllegalStateException e) {
      // A closed socket is only logged, and that write still counts as finished.
      SinkWorker.logger.fine("websocket closed before we could write");
    }
    // The decrement runs after every attempt, including failures, so completion cannot stall; with
    // pendingCount at 3, onComplete runs after the third write.
    int remaining = --pendingCount[0];
    if (remaining == 0) {
      onComplete.run();
    }
  }
}
