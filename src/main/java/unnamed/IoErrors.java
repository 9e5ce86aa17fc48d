package unnamed;

import java.io.IOException;

public final class IoErrors {
    public static void fail(Object o, Object o2) throws IOException {
        // Both values are turned into text and joined with no separator; a null shows as "null".
        throw new IOException("" + o + o2);
    }
}
