package unnamed;

public final class MuxerException extends Exception {

    static {
        // The native library is loaded once, when this class is first initialized, before any
        // instance exists.
        NativeLibLoader.load("media3.muxer");
    }

    /**
     * Creates a new muxer exception with the given cause and message.
     *
     * @param message The message for the exception.
     * @param cause The cause of the exception.
     */
    public MuxerException(String message, Throwable cause) {
        super(message, cause);
    }

}
