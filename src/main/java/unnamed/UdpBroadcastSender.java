/*
 * Sends a text message as one UDP datagram to port 8888 on the current Wi-Fi subnet's broadcast
 * address. send starts a new thread for each message so the network work stays off the caller's
 * thread. run derives the address from the DHCP info and logs any IOException instead of throwing
 * it, so a failure only ends that thread.
 */
package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public final class UdpBroadcastSender implements Runnable {
    public final Context context;
    public final String message;

    public UdpBroadcastSender(Context context, String message) {
        this.context = context;
        this.message = message;
    }

    /** Sends the message as a broadcast on the Wi-Fi subnet from a thread of its own. */
    public static void send(Context context, String message) {
        new Thread(new UdpBroadcastSender(context, message)).start();
    }

    @Override
    public final void run() {
        Context context = this.context;
        String message = this.message;
        try {
            DhcpInfo dhcpInfo = ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getDhcpInfo();
            // Missing DHCP info is turned into an IOException so that it is logged like a send
            // failure.
            if (dhcpInfo == null) throw new IOException("Cannot get DHCP info");
            int ipAddress = dhcpInfo.ipAddress;
            int netmask = dhcpInfo.netmask;
            // subnet broadcast address
            int broadcast = (~netmask) | (ipAddress & netmask);
            byte[] addressBytes = new byte[4];
            // The lowest byte of the int goes to index 0, so it becomes the first octet of the
            // address.
            for (int k = 0; k < 4; k++) {
                addressBytes[k] = (byte) ((broadcast >> (k << 3)) & 255);
            }
            InetAddress broadcastAddress = InetAddress.getByAddress(addressBytes);
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            byte[] bytes = message.getBytes();
            try (DatagramSocket datagramSocket = new DatagramSocket()) {
                // Sending to a broadcast address requires the broadcast option, and
                // try-with-resources closes the socket even when send throws.
                datagramSocket.setBroadcast(true);
                datagramSocket.send(new DatagramPacket(bytes, bytes.length, broadcastAddress, 8888));
            }
        } catch (IOException e) {
            Log.e("UDPSender", "Failed to send broadcast", e);
        }
    }
}
