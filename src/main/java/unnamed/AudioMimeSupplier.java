/*
 * Returns a list of the Vorbis MIME type and AudioFormats.MIME_TYPE.
 */
package unnamed;

public final class AudioMimeSupplier implements ValueSource {
    @Override
    public final Object invoke() {
        return ByteFormatter.listOf(new String[]{"audio/vorbis", AudioFormats.MIME_TYPE});
    }
}
