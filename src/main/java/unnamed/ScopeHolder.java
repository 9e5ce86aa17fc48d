/*
 * Holds the bytes of the standard Base64 alphabet, built once when the class loads.
 */
package unnamed;

public abstract class ScopeHolder {
	public static final byte[] standardAlphabet;

	static {
		ByteStringFactory factory = ByteStringFactory.INSTANCE;
		standardAlphabet = EncodedBytes.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/").data;
		EncodedBytes.fromUtf8("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_");
	}
}
