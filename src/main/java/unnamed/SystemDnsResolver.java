/*
 * Resolves a hostname to all its addresses through the platform resolver and returns them as a
 * list.
 */
package unnamed;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

public final class SystemDnsResolver implements DnsResolver {
    public static final SystemDnsResolver INSTANCE = new SystemDnsResolver();

    @Override
    public final List lookup(String hostname) {
        // Fails fast with NullPointerException for a null hostname.
        hostname.getClass();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(hostname);
            addresses.getClass();
            return ByteFormatter.toList(addresses);
        } catch (UnknownHostException unknownHost) {
            throw sneakyThrow(unknownHost);
        } catch (NullPointerException npe) {
            UnknownHostException uhe = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
            uhe.initCause(npe);
            throw sneakyThrow(uhe);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
