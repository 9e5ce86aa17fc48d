/*
 * Reads into the channel's buffer through its reader. It then queues a ReadCompletionTask for the
 * same channel on the channel's executor.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class BufferReadTask implements IoReadable {

    public final ReadChannel channel;

    public BufferReadTask(ReadChannel readChannel) {
        this.channel = readChannel;
    }

    @Override
    public final void readBuffer() throws IOException {
        ReadChannel readChannel = channel;
        final ByteBuffer copyBuffer = readChannel.buffer;
        ReadAdapter readAdapter = readChannel.reader;
        readAdapter.read(readChannel, copyBuffer);
        // If read throws IOException it propagates and no completion task is queued.
        final ReadCompletionTask readCompletionTask = new ReadCompletionTask(readChannel);
        readChannel.executor.execute(readCompletionTask);
    }
}
