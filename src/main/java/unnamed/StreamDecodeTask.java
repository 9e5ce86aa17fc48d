/*
 * Decodes one ByteArrayInputStream through StreamDecoder as a Callable, passing null as the second
 * argument.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.concurrent.Callable;

public final class StreamDecodeTask implements Callable {
   public final ByteArrayInputStream stream;

   public StreamDecodeTask(ByteArrayInputStream stream) {
      this.stream = stream;
   }

   @Override
   public final Object call() {
      return StreamDecoder.decode(this.stream, null);
   }
}
