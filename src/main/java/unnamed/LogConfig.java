package unnamed;

/**
 * Holds static configuration entries only and is never instantiated.
 */
public abstract class LogConfig
{
    /** Flag that keeps logs out of logcat. */
    public static final ConfigEntry DO_NOT_LOG_TO_LOGCAT =
            new ConfigEntry("do_not_log_to_logcat", Boolean.class, false, false);

}
