/*
 * Adapts TLS sockets to the Conscrypt provider. A static check records once whether Conscrypt can
 * be loaded, is available and meets the minimum version. Every per-socket method first checks that
 * the socket is a Conscrypt socket. configureTlsExtensions turns on session tickets and sets the
 * ALPN protocol names from the given list; getSelectedProtocol reads back the negotiated protocol
 * and returns null for other sockets.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketAdapter implements SocketAdapter {
    public static final boolean AVAILABLE;
    public static final ConscryptSocketFactory PROVIDER = new ConscryptSocketFactory();

    static {
        boolean available = false;
        try {
            // The class is loaded without being initialized, only to probe for it; if the library
            // is absent, the catch leaves AVAILABLE false rather than failing this class's
            // initialization.
            Class.forName("org.conscrypt.Conscrypt$Version", false, ConscryptSupport.class.getClassLoader());
            if (Conscrypt.isAvailable() && ConscryptSupport.hasMinimumVersion()) {
                available = true;
            }
        } catch (NoClassDefFoundError | ClassNotFoundException e) {
            // Conscrypt is not on the classpath.
        }
        AVAILABLE = available;
    }

    @Override
    public final void configureTlsExtensions(SSLSocket socket, String str, List list, TlsExtensionOptions options) {
        if (matchesSocket(socket)) {
            Conscrypt.setUseSessionTickets(socket, true);
            Platforms platforms = Platforms.INSTANCE;
            Conscrypt.setApplicationProtocols(socket, (String[]) ProtocolNames.alpnProtocolNames(list).toArray(new String[0]));
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        if (matchesSocket(socket)) {
            return Conscrypt.getApplicationProtocol(socket);
        }
        return null;
    }

    @Override
    public final boolean isSupported() {
        // Reports the class-load result only; it never checks a particular socket.
        return AVAILABLE;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return Conscrypt.isConscrypt(socket);
    }
}
