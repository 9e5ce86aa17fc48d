package unnamed;

import java.util.Arrays;

/** Reads two strings, two longs and the remaining bytes into a ValueEntry. */
public final class ValueEntryParser extends ParserBase {

    public static ValueEntry parse(ByteReader reader) {
        String mimeType = reader.readString();
        mimeType.getClass();
        String responseHeaders = reader.readString();
        responseHeaders.getClass();
        return new ValueEntry(
                mimeType,
                responseHeaders,
                reader.readLong(),
                reader.readLong(),
                Arrays.copyOfRange(reader.data, reader.position, reader.limit));
    }
}
