/*
 * Holds a shared UTF-8 Charset, looked up once at class initialization.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class CharsetConstants {
    public static final Charset UTF_8 = Charset.forName("UTF-8");
}
