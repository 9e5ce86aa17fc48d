/*
 * Implements SocketAdapter with Android's SSLSockets API. isSupported gates the adapter on API
 * level 29 or higher, and matchesSocket accepts only sockets that SSLSockets can handle.
 * configureTlsExtensions turns on session tickets and installs the ALPN protocol list.
 * getSelectedProtocol reads the negotiated protocol back after the handshake and maps "none" to
 * null.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketConfigurator implements SocketAdapter {
    public AndroidSocketConfigurator() {
    }

    @Override // unnamed.SocketAdapter
    public final void configureTlsExtensions(SSLSocket socket, String host, List protocols, EchConfigSource echConfigSource) {
        // An IllegalArgumentException from the platform is reported and swallowed, so the
        // connection goes ahead without these extensions instead of failing.
        try {
            SSLSockets.setUseSessionTickets(socket, true);
            SSLParameters sSLParameters = socket.getSSLParameters();
            SslConfigHolder holder = SslConfigHolder.INSTANCE;
            // The caller's protocol objects become plain name strings here, because
            // setApplicationProtocols accepts only a String array.
            List protocolNames = ProtocolEncoder.protocolNames(protocols);
            sSLParameters.setApplicationProtocols((String[]) protocolNames.toArray(new String[0]));
            // getSSLParameters hands back a separate SSLParameters object, so the ALPN change
            // takes effect only once it is written back here.
            socket.setSSLParameters(sSLParameters);
        } catch (IllegalArgumentException e) {
            ErrorLogger2.report("Android internal error", e);
        }
    }

    @Override // unnamed.SocketAdapter
    public final String getSelectedProtocol(SSLSocket socket) {
        String applicationProtocol;
        try {
            applicationProtocol = socket.getApplicationProtocol();
            if (applicationProtocol != null) {
                // Android returns an empty string when no application protocol was negotiated;
                // this method maps that case to null, the same as a missing value.
                if (applicationProtocol.equals("")) {
                    return null;
                }
            }
            return applicationProtocol;
        } catch (UnsupportedOperationException ignored) {
            return null;
        }
    }

    @Override // unnamed.SocketAdapter
    public final boolean isSupported() {
        SslConfigHolder holder = SslConfigHolder.INSTANCE;
        // SSLSockets exists only from API 29 onward, so this check must pass before the other
        // methods are called.
        return Build.VERSION.SDK_INT >= 29;
    }

    @Override // unnamed.SocketAdapter
    public final boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }
}
