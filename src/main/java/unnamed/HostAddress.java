/*
 * Value object pairing a hostname normalized by fuf.b with an InetAddress; equals and hashCode use
 * both parts.
 */
package unnamed;

import java.net.InetAddress;

public final class HostAddress {
    public final InetAddress address;
    public final String hostname;

    public HostAddress(String host, InetAddress address) {
        // getClass throws NullPointerException when address is null.
        address.getClass();
        this.address = address;
        String canonical = fuf.b(host);
        if (canonical != null) {
            this.hostname = canonical;
        } else {
            // If fuf.b rejects the host, hx0.a runs and the constructor then throws instead of
            // building the object.
            hx0.a("unexpected hostname: ".concat(host));
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof HostAddress)) {
            return false;
        }
        HostAddress hostAddress = (HostAddress) obj;
        return hostAddress.hostname.equals(this.hostname) && gb7.a(hostAddress.address, this.address);
    }

    @Override
    public final int hashCode() {
        // Hash is address hash plus 31 times hostname hash.
        return this.address.hashCode() + this.hostname.hashCode() * 31;
    }

    @Override
    public final String toString() {
        // Renders as hostname, a slash, then the numeric address text.
        return new StringBuilder(this.hostname).append('/').append(this.address.getHostAddress()).toString();
    }
}
