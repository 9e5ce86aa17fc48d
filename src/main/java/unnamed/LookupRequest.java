package unnamed;

/**
 * Immutable host and port pair with value equality. The constructor canonicalizes the host and
 * maps port -1 to 443, otherwise accepting only 1 to 65535. Bad input is passed to
 * Preconditions2.fail. toString leaves the port off when it is 443.
 */
public final class LookupRequest {
    public final String host;
    public final int port;

    public LookupRequest(String hostName, int portNumber) {
        String canonicalHost = HostNames.canonicalize(hostName);
        // A null from canonicalize marks the host name as unusable.
        if (canonicalHost == null) {
            Preconditions2.fail("unexpected hostname: ".concat(hostName));
            throw null;
        } else {
            this.host = canonicalHost;
            boolean invalidPort = true;
            // -1 means no port was given, so the default 443 is stored.
            if (portNumber == -1) {
                portNumber = 443;
                invalidPort = false;
            } else if (1 <= portNumber && portNumber < 65536) {
                invalidPort = false;
            }

            if (invalidPort) {
                Preconditions2.fail(ErrorMessages.append(portNumber, "unexpected port: "));
                throw null;
            } else {
                this.port = portNumber;
            }
        }
    }

    public final boolean equals(Object obj) {
        if (obj instanceof LookupRequest) {
            LookupRequest other = (LookupRequest) obj;
            if (other.host.equals(this.host) && other.port == this.port) {
                return true;
            }
        }

        return false;
    }

    public final int hashCode() {
        // For example, a host hash h with port 8080 gives h * 31 + 8080.
        return this.host.hashCode() * 31 + this.port;
    }

    public final String toString() {
        int port = this.port;
        String host = this.host;
        StringBuilder sb;
        // For example, host h on 443 prints as h, and on 8080 prints as h:8080.
        if (port == 443) {
            sb = new StringBuilder();
            sb.append(host);
            return sb.toString();
        } else {
            sb = new StringBuilder(host);
            sb.append(':');
            sb.append(port);
            return sb.toString();
        }
    }
}
