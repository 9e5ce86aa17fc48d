/*
 * Immutable value holding an installation token with its expiration and creation timestamps.
 * equals and hashCode both use all three fields, so equal objects always hash alike, and toString
 * prints all three. token must be non-null, because equals and hashCode call methods on it.
 */
package unnamed;

public final class InstallationTokenResult {
    public final String token;
    public final long tokenExpirationTimestamp;
    public final long tokenCreationTimestamp;

    public InstallationTokenResult(String token, long tokenExpirationTimestamp, long tokenCreationTimestamp) {
        this.token = token;
        this.tokenExpirationTimestamp = tokenExpirationTimestamp;
        this.tokenCreationTimestamp = tokenCreationTimestamp;
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = true;
        // Equal references short-circuit to true. Otherwise only another InstallationTokenResult
        // whose token and both timestamps all match counts as equal.
        if (o != this) {
            boolean same;
            if (o instanceof InstallationTokenResult) {
                InstallationTokenResult other = (InstallationTokenResult)o;
                if (this.token.equals(other.token) && this.tokenExpirationTimestamp == other.tokenExpirationTimestamp && this.tokenCreationTimestamp == other.tokenCreationTimestamp) {
                    same = true;
                } else {
                    same = false;
                }
            } else {
                same = false;
            }

            ret = same;
            if (!same) {
                ret = false;
            }
        }

        return ret;
    }

    @Override
    public final int hashCode() {
        int tokenHash = this.token.hashCode();
        long timestamp = this.tokenExpirationTimestamp;
        // Each long is folded by XOR of its high and low 32 bits, e.g. 0x1_00000002 gives 1 ^ 2 =
        // 3.
        int expirationHash = (int)((int)(timestamp >>> 32) ^ timestamp);
        timestamp = this.tokenCreationTimestamp;
        // The hashes are chained as ((tokenHash ^ 1000003) * 1000003 ^ expirationHash) * 1000003 ^
        // creationHash, with int overflow wrapping.
        return (int)((int)(timestamp >>> 32) ^ timestamp) ^ ((tokenHash ^ 1000003) * 1000003 ^ expirationHash) * 1000003;
    }

    @Override
    public final String toString() {
        String token = this.token;
        long expiration = this.tokenExpirationTimestamp;
        long creation = this.tokenCreationTimestamp;
        StringBuilder builder = new StringBuilder("InstallationTokenResult{token=");
        builder.append(token);
        builder.append(", tokenExpirationTimestamp=");
        builder.append(expiration);
        builder.append(", tokenCreationTimestamp=");
        builder.append(creation);
        builder.append("}");
        return builder.toString();
    }
}
