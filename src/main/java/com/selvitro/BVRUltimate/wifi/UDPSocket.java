/*
 * Listens for UDP datagrams on port 2417 on a background thread and turns known text messages into
 * UdpInterface callbacks. startUDPSocket binds a reusable, broadcast-enabled socket once, then
 * starts a loop that reads each packet into one shared 1024-byte buffer, trims it to text and
 * dispatches by content. stopUDPSocket clears the running flag and closes the socket, which makes
 * a pending receive throw so the loop can end. Every callback runs on the listener thread, not the
 * caller's.
 */
package com.selvitro.BVRUltimate.wifi;

import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class UDPSocket {
    public Thread udpThread;



    public final String BROADCAST_IP;
    public final boolean isParent;
    public final UdpInterface callback;
    public DatagramSocket udpSocketDatagram;
    public DatagramPacket receivePacket;
    /**
     * Volatile so the listener thread sees the false written by stopUDPSocket.
     */
    public volatile boolean isThreadRunning = false;
    /**
     * DatagramSocket.receive truncates any datagram longer than these 1024 bytes.
     */
    public final byte[] receiveByte = new byte[1024];
    public final ExecutorService mThreadPool;

    public UDPSocket(boolean isParent, UdpInterface callback, String BROADCAST_IP) {
        this.BROADCAST_IP = BROADCAST_IP;
        this.isParent = isParent;
        this.callback = callback;
        this.mThreadPool = Executors.newFixedThreadPool(5 * Runtime.getRuntime().availableProcessors());
        System.currentTimeMillis();
    }

    public final void startUDPSocket() {
        // While a socket is open, repeated calls do nothing.
        if (udpSocketDatagram == null) {
            try {
                InetSocketAddress address;
                // Created unbound so SO_REUSEADDR can be set before bind, since changing it after
                // binding has undefined effect.
                udpSocketDatagram = new DatagramSocket(null);
                udpSocketDatagram.setReuseAddress(true);
                udpSocketDatagram.setBroadcast(true);
                // Only a port is given, so the socket binds to the wildcard address on all
                // interfaces.
                address = new InetSocketAddress(2417);
                udpSocketDatagram.bind(address);
                if (receivePacket == null)
                    receivePacket = new DatagramPacket(receiveByte, receiveByte.length);
                try {
                    // Listens for packets until stopUDPSocket() clears the running flag
                    udpThread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            while (isThreadRunning && udpSocketDatagram != null) {
                                try {
                                    // Blocks until a datagram arrives or the socket is closed.
                                    udpSocketDatagram.receive(receivePacket);
                                    InetAddress address = receivePacket.getAddress();
                                    final String senderIP = address.getHostAddress();
                                    // Uses the platform default charset, and trim drops
                                    // surrounding whitespace, so "Start Sending Data\n" still
                                    // matches below.
                                    final String message = new String(receivePacket.getData(), 0, receivePacket.getLength()).trim();
                                    Log.e("BVRUltimateTAG", "Packet received from " + senderIP + " with contents: " + message);
                                    // The first three commands ignore case, but the "Custom Msg:"
                                    // prefix must match exactly.
                                    if (message.equalsIgnoreCase("BVRUltimate Address?")) {
                                        callback.onDiscoveryRequest(senderIP);
                                    } else if (message.equalsIgnoreCase("Start Sending Data")) {
                                        callback.onRemoteConnectRequest(senderIP);
                                    } else if (message.equalsIgnoreCase("Stop Sending Data")) {
                                        callback.onRemoteCloseConnectionRequest();
                                    } else if (message.startsWith("Custom Msg:")) { // For custom command from remote (other peers)
                                        // replace removes every occurrence, not just the prefix:
                                        // "Custom Msg:zoom" gives "zoom", and "Custom Msg:aCustom
                                        // Msg:b" gives "ab".
                                        String command = message.replace("Custom Msg:", "");
                                        callback.onRemoteCommandRequest(command);
                                    }
                                } catch (Exception e) {
                                    // Per-packet failures are logged and the loop goes on; after a
                                    // stop, the close makes receive throw and the false flag ends
                                    // the loop.
                                    Log.e("BVRUltimateTAG", e.toString());
                                }
                            }
                        }
                    });
                    // Set before start so the loop condition holds on its first check.
                    isThreadRunning = true;
                    udpThread.start();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
                // Closing and clearing the field on a bind failure lets a later startUDPSocket
                // call try again.
                if (udpSocketDatagram != null) {
                    udpSocketDatagram.close();
                    udpSocketDatagram = null;
                }
            }
        }
    }

    public final void stopUDPSocket() {
        try {
            // Cleared first so that when the close below makes receive throw, the loop exits
            // instead of reading again.
            isThreadRunning = false;
            // The next startUDPSocket builds a new packet over the same buffer.
            receivePacket = null;
            if (udpThread != null)
                udpThread.interrupt();
            if (udpSocketDatagram != null) {
                udpSocketDatagram.close();
                udpSocketDatagram = null;
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * hostAddress is the sender's IP as text; all methods are called from the listener thread.
     */
    public interface UdpInterface {
        void onDiscoveryRequest(String hostAddress);

        void onRemoteConnectRequest(String hostAddress);

        void onRemoteCloseConnectionRequest();

        void onRemoteCommandRequest(String command);
    }

}
