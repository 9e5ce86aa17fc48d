package unnamed;

import com.selvitro.BVRUltimate.MainService;

/**
 * Ends a service log line with a number and writes it to the service log.
 */
public final class ServiceLogHelper {

    public static void logWithValue(StringBuilder message, int value, MainService service) {
        message.append(value);
        service.log(message.toString());
    }
}
