package unnamed;

import java.nio.channels.WritableByteChannel;

public interface BufferedByteSink extends ByteSink, WritableByteChannel {
    BufferedByteSink writeByte(int i);
    BufferedByteSink writeDecimalLong(long j);
    BufferedByteSink writeUtf8(String str);
}
