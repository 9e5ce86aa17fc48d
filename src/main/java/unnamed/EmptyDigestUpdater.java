package unnamed;

import java.security.MessageDigest;

/**
 * DigestKeyUpdater that ignores all three arguments and adds nothing to the digest.
 */
public final class EmptyDigestUpdater implements DigestKeyUpdater {
    @Override
    public final void updateDigest(byte[] d, Object s, MessageDigest md) {
    }
}
