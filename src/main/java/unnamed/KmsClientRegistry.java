package unnamed;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The client list is copy-on-write, so iteration never fails on concurrent registration.
 */
public abstract class KmsClientRegistry {
    public static final CopyOnWriteArrayList clients = new CopyOnWriteArrayList<>();

    /**
     * Always throws: a {@link GeneralSecurityException} when no client is registered for {@code keyUri}.
     */
    public static void getClient(String keyUri) {
        // No client is ever returned: a registered client or an empty list both end in a throw.
        try {
            Iterator it = clients.iterator();
            if (it.hasNext()) {
                throw CastExceptions.createClassCastException(it);
            }
            throw new GeneralSecurityException(StringConcat.concat("No KMS client does support: ", keyUri));
        } catch (Throwable thrown) {
            // The checked exception leaves undeclared as itself.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
