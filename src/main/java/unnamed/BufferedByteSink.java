/*
 * Okio sink that is also an NIO writable channel, adding chained writes of a byte, a decimal long
 * and UTF-8 text.
 */
package unnamed;

import java.nio.channels.WritableByteChannel;
import okio.Sink;

public interface BufferedByteSink extends Sink, WritableByteChannel {
    BufferedByteSink writeByte(int i);
    BufferedByteSink writeDecimalLong(long j);
    BufferedByteSink writeUtf8(String str);
}
