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

    public UdpBroadcastSender(Context context, String str) {
        this.context = context;
        this.message = str;
    }

    /** Sends the message as a broadcast on the Wi-Fi subnet from a thread of its own. */
    public static void send(Context context, String message) {
        new Thread(new UdpBroadcastSender(context, message)).start();
    }

    @Override
    public final void run() {
        Context context = this.context;
        String str = this.message;
        try {
            DhcpInfo dhcpInfo = ((WifiManager) context.getApplicationContext().getSystemService("wifi")).getDhcpInfo();
            if (dhcpInfo == null) throw new IOException("Cannot get DHCP info");
            int i = dhcpInfo.ipAddress;
            int i2 = dhcpInfo.netmask;
            // subnet broadcast address
            int i3 = (~i2) | (i & i2);
            byte[] bArr = new byte[4];
            for (int i4 = 0; i4 < 4; i4++) {
                bArr[i4] = (byte) ((i3 >> (i4 << 3)) & 255);
            }
            InetAddress byAddress = InetAddress.getByAddress(bArr);
            byte[] bytes = str.getBytes();
            try (DatagramSocket datagramSocket = new DatagramSocket()) {
                datagramSocket.setBroadcast(true);
                datagramSocket.send(new DatagramPacket(bytes, bytes.length, byAddress, 8888));
            }
        } catch (IOException e) {
            Log.e("UDPSender", "Failed to send broadcast", e);
        }
    }
}
