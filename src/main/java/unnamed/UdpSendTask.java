/*
 * Runnable that sends one byte payload as a single UDP datagram through the client's existing
 * socket to its BROADCAST_IP on port 2417.
 */
package unnamed;

import com.selvitro.BVRUltimate.wifi.UDPSocket;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public final class UdpSendTask implements Runnable {

    public final UDPSocket client;

    public final byte[] payload;

    public UdpSendTask(UDPSocket udpClient, byte[] payload) {
        this.client = udpClient;
        this.payload = payload;
    }

    @Override
    public final void run() {
        UDPSocket udpClient = this.client;
        try {
            // Nothing is sent when the client has no socket or the payload is null.
            if (udpClient.udpSocketDatagram == null) {
            } else {
                byte[] payload = this.payload;
                if (payload == null) {
                    return;
                }
                // The target address is resolved on every run. Lookup and send errors are only
                // printed and never rethrown, so a failed send ends the task quietly.
                udpClient.udpSocketDatagram.send(new DatagramPacket(payload, payload.length, InetAddress.getByName(udpClient.BROADCAST_IP), 2417));
            }
        } catch (UnknownHostException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
