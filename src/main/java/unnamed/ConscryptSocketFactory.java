/*
 * Supplies a ConscryptSocketAdapter for SSL sockets. It matches only when the adapter reports
 * Conscrypt as available and the socket is a Conscrypt socket. create ignores its argument and
 * builds a new adapter on each call.
 */
package unnamed;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

public final class ConscryptSocketFactory implements SocketFactory {
    @Override // unnamed.SocketFactory
    public final SocketAdapter create(SSLSocket sSLSocket) {
        return new ConscryptSocketAdapter();
    }

    @Override // unnamed.SocketFactory
    public final boolean matchesSocket(SSLSocket sSLSocket) {
        return ConscryptSocketAdapter.AVAILABLE && Conscrypt.isConscrypt(sSLSocket);
    }
}
