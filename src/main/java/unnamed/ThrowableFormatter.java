package unnamed;

public abstract class ThrowableFormatter {
    /**
     * The prefix followed by the throwable's text, for a log line.
     */
    public static String format(String prefix, Throwable throwable) {
        return new StringBuilder(prefix).append(throwable).toString();
    }
}
