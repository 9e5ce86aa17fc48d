/*
 * Writes a ByteBuffer, passed in as an untyped object, to a file and returns true, or false if
 * writing throws an IOException.
 */
package unnamed;

import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public final class ByteBufferFileEncoder implements FileEncoder {
    @Override
    public final boolean encode(Object data, File file, DecodeOptions options) {
        // Data that is not a ByteBuffer fails here with a ClassCastException, not with a false
        // result.
        ByteBuffer byteBuf = (ByteBuffer) data;

        try {
            BufferFileWriter.writeToFile(byteBuf, file);
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
            }

            return false;
        }
    }
}
