/*
 * Holds one shared CodecHolder and one ExternalCodecHolder, both created when the class
 * initializes.
 */
package unnamed;

public final class CodecHolders {
    public static final CodecHolder HOLDER = new CodecHolder();
    public static final ExternalCodecHolder EXTERNAL_HOLDER = new ExternalCodecHolder();
}
