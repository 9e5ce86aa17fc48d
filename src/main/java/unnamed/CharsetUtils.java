/*
 * Holds the JVM default charset name, read once at class load, and whether it matches SJIS or
 * EUC_JP ignoring case.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class CharsetUtils {

	public static final String defaultCharsetName = Charset.defaultCharset().name();
	public static final boolean isShiftJisOrEucJp = "SJIS".equalsIgnoreCase(defaultCharsetName)
			|| "EUC_JP".equalsIgnoreCase(defaultCharsetName);

}
