package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public final class FileStreamAdapter implements NullableSerializer {

    /** output {@link InputStream}. */
    @Override
    public final Class getType() {
        return InputStream.class;
    }

    /** Closes the {@link InputStream}. */
    @Override
    public final void close(Object obj) throws IOException {
        ((InputStream) obj).close();
    }

    /** A new {@link FileInputStream} for the given {@link File}. */
    @Override
    public final Object open(File csFile) throws FileNotFoundException {
        return new FileInputStream(csFile);
    }
}
