/*
 * Looks up an encoder for a MIME type and wraps it in a result. When the lookup throws
 * ProcessingException3, it logs a warning and returns null.
 */
package unnamed;

/** Вспомогательный класс для создания информации о видеокодировщике. */
public final class VideoEncoderInfos {
    public static EncoderInfoResult createEncoderInfo(String mimeType) {
        // A null mimeType throws NullPointerException here.
        mimeType.getClass();
        try {
            EncoderInfo encoderInfo = new EncoderInfo(CodecFinder.findEncoder(mimeType), mimeType);
            return new EncoderInfoResult(encoderInfo);
        } catch (ProcessingException3 e) {
            Logger7.warn("VideoEncoderInfoImpl", "Unable to find a VideoEncoderInfoImpl", e);
            return null;
        }
    }
}
