package unnamed;

/**
 * The holder of the notification-channel calls the alerts make from Android 8; callers make sure
 * it is loaded before they create a channel, and loading is all it needs.
 */
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    public static void ensureInitialized() {
    }
}
