package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public abstract class GzipUtils {

    public static final ClassLogger LOGGER = LoggerProvider.forClass(GzipUtils.class);

    /**
     * The whole output is held in memory; a null array throws at data.length, and input that is
     * not gzip throws IOException.
     */
    public static byte[] decompress(byte[] data) throws IOException {
        LogUtil.log(4, LOGGER, "Decompressing {} bytes", data.length);

        // Buffer to hold uncompressed data
        byte[] buffer = new byte[512];

        // Output stream to hold uncompressed data
        try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {

            // Use a ByteArrayInputStream to read from the compressed data
            try (ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                 // Create a GZIPInputStream to decompress the data
                 GZIPInputStream gzipInputStream = new GZIPInputStream(inputStream)) {
                // Read the decompressed data into the output buffer
                int bytesRead;
                // read may fill less than the buffer, so only bytesRead bytes are copied; -1 marks
                // the end.
                while ((bytesRead = gzipInputStream.read(buffer, 0, buffer.length)) != -1) {
                    output.write(buffer, 0, bytesRead);
                }

                LogUtil.log(4, LOGGER, "Decompressed to {} bytes", output.size());

                byte[] decomppressed = output.toByteArray();

                return decomppressed;
            }
        }
    }

}
