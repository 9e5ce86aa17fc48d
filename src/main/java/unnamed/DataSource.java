package unnamed;

import java.io.IOException;

/** Источник данных для записи. */
public interface DataSource extends ContentWriter {

    /** @return true if the source supports seeking */
    boolean isSeekable();

    /** @return length of contents in bytes */
    long getLength() throws IOException;

    /** @return type of the source */
    String getType();
}
