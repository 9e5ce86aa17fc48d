package unnamed;

/**
 * Simple holder for a session and a retry count.
 */
public final class SessionHolder3 {
    /**
     * Both fields are mutable and start null; unboxing an unset retryCount throws.
     */
    public Integer retryCount;
    public Session2 session;
}
