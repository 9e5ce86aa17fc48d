/*
 * Runnable that sends its message once, as a single UTF-8 UDP datagram, to the given host on port
 * 9881. It opens a fresh socket on each run and logs any failure rather than rethrowing it.
 */
package unnamed;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class UdpSender implements Runnable {

    public final String host;
    public final String message;

    public UdpSender(String host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public final void run() {
        final int PORT = 9881;
        String hostIp = this.host;
        String message = this.message;
        try (DatagramSocket socket = new DatagramSocket()) {
            // The host may be a name or a literal IP; a failed name lookup throws here and ends up
            // in the log below.
            InetAddress address = InetAddress.getByName(hostIp);
            Charset utf8 = StandardCharsets.UTF_8;
            byte[] data = message.getBytes(utf8);
            // The whole message must fit in one datagram, and no reply is awaited, so delivery is
            // never confirmed.
            DatagramPacket packet = new DatagramPacket(data, data.length, address, PORT);
            socket.send(packet);
            socket.close();
        } catch (Exception e) {
            Log.e("UDPDirectSender", "Sending failed", e);
        }
    }
}
