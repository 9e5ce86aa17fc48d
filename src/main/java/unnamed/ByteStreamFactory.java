/*
 * Wraps each raw byte array in a ByteArrayInputStream and reports InputStream as the type it
 * produces.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public final class ByteStreamFactory implements MessageParser {
    @Override
    public final Class getType() {
        return InputStream.class;
    }

    @Override
    public final Object parse(byte[] data) {
        return new ByteArrayInputStream(data);
    }
}
