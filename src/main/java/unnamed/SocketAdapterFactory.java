/*
 * Creates a TlsSocketAdapter for an SSLSocket and tells whether it handles a given socket.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

public interface SocketAdapterFactory {
    TlsSocketAdapter create(SSLSocket sSLSocket) throws NoSuchMethodException;

    boolean matchesSocket(SSLSocket sSLSocket);
}
