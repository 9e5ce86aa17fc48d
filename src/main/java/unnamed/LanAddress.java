package unnamed;

import android.net.Network;

/**
 * The phone's private IPv4 address on a Wi-Fi or Ethernet network, its prefix length and the
 * network that sockets of the scan are bound to.
 */
public final class LanAddress {
    public final Network network;
    public final byte[] address;
    public final int prefixLength;

    public LanAddress(Network network, byte[] address, int prefixLength) {
        this.network = network;
        this.address = address;
        this.prefixLength = prefixLength;
    }
}
