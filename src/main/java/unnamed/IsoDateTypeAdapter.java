/*
 * Singleton adapter that turns Date values into timestamp strings and back. Reading parses through
 * IsoDates.parse and wraps a ParseException in WrappedException3 that quotes the bad text. Writing
 * formats in UTC at whole-second precision, so milliseconds are dropped.
 */
package unnamed;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public final class IsoDateTypeAdapter extends TypeAdapterBase {
    public static final IsoDateTypeAdapter INSTANCE = new IsoDateTypeAdapter();

    @Override
    public Object read(ByteHistogramValues jsonReader) throws WrappedException3 {
        String pieces = TypeAdapterBase.readString(jsonReader);
        jsonReader.getType();
        try {
            return IsoDates.parse(pieces);
        } catch (ParseException e) {
            throw new WrappedException3(jsonReader, FileNameBuilder.build("Malformed timestamp: '", pieces, "'"), e);
        }
    }

    @Override
    public void write(Object date, FFmpegCodec jsonWriter) {
        Date value = (Date) date;
        // A new SimpleDateFormat per call avoids sharing that class across threads, since it isn't
        // thread-safe. Locale.ENGLISH keeps the output independent of the device locale.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH);
        format.setCalendar(new GregorianCalendar(IsoDates.utc));
        jsonWriter.writeString(format.format(value));
    }
}
