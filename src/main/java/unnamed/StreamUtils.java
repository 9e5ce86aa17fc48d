/*
 * Copies an input stream to an output stream in 4096-byte chunks until read returns −1. The input
 * is closed only when closeInput is true, even if a read or write throws; the output is left open.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class StreamUtils {
    public static void copyStream(InputStream input, OutputStream output, boolean closeInput) throws IOException {
        try {
            byte[] buffer = new byte[4096];
            while (true) {
                int bytesRead = input.read(buffer);
                if (bytesRead == -1) return;
                output.write(buffer, 0, bytesRead);
            }
        } finally {
            if (closeInput) input.close();
        }
    }
}
