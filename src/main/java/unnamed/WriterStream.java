package unnamed;

import java.io.IOException;

/**
 * Writer task of a StreamOwner: writes the next pending output and reports failures to the owner.
 */
public final class WriterStream extends OutputStreamBase {
    public final StreamOwner stream;

    public WriterStream(final StreamOwner handler) {
        super(PathUtil.concat(handler.name, " writer", new StringBuilder()), true);
        stream = handler;
    }

    @Override
    public final long available() {
        final StreamOwner handler = stream;
        try {
            if (handler.writeNext()) {
                return 0;
            }
        } catch (IOException exc) {
            StreamOwner.fail(handler, exc, 2);
        }
        return -1;
    }
}
