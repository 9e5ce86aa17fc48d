/*
 * Sets up an SSLSocket through Android's SSLSockets API: it turns on session tickets, advertises
 * application protocols and, when possible, attaches an ECH config list. It also reads back the
 * negotiated protocol. It reports itself supported only from SDK level 37 up.
 */
package unnamed;

import android.net.ssl.EchConfigList;
import android.net.ssl.InvalidEchDataException;
import android.net.ssl.SSLSockets;
import android.os.Build;

import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketAdapter implements SocketAdapter {
    @Override
    public final void configure(SSLSocket socket, String hostname, List protocols, EchConfigSource echConfigSource) {
        // Session tickets are enabled before the parameter read, so they stay on even if that read
        // fails and configure returns early.
        SSLSockets.setUseSessionTickets(socket, true);
        SSLParameters sslParameters;
        try {
            sslParameters = socket.getSSLParameters();
        } catch (IllegalArgumentException illegalArgumentException) {
            // On this failure no protocols or ECH data are applied to the socket.
            ErrorLogger.log("Android internal error", illegalArgumentException);
            return;
        }
        // The parameters must be written back with setSSLParameters, because changing the copy
        // alone does not affect the socket.
        sslParameters.setApplicationProtocols(
                (String[]) ProtocolEncoder.toProtocolNames(protocols).toArray(new String[0]));
        socket.setSSLParameters(sslParameters);
        // ECH needs both a hostname and a config source; if either is null, ECH is skipped.
        if (hostname != null && echConfigSource != null) {
            EchConfigList echConfigList = null;
            // Bytes rejected as invalid ECH data leave echConfigList null, so the socket goes on
            // without ECH and no error is raised.
            try {
                echConfigList = EchConfigList.fromBytes(echConfigSource.toBytes());
            } catch (InvalidEchDataException invalidEchDataException) {
            }
            if (echConfigList != null) {
                SSLSockets.setEchConfigList(socket, echConfigList);
            }
        }
    }

    @Override
    public final String getSelectedProtocol(SSLSocket socket) {
        String protocol = socket.getApplicationProtocol();
        // An empty protocol string is returned as null, so callers test for just one "no protocol"
        // value.
        if (protocol != null && !protocol.equals("")) {
            return protocol;
        }
        return null;
    }

    @Override
    public final boolean isSupported() {
        return Build.VERSION.SDK_INT >= 37;
    }

    @Override
    public final boolean matchesSocket(SSLSocket socket) {
        return SSLSockets.isSupportedSocket(socket);
    }
}
