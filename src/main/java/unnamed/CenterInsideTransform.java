/*
 * Transform with a fixed identity: every instance feeds the same ID bytes into the digest, equals
 * any other instance, and returns one constant hash, so all instances count as one key.
 */
package unnamed;

import java.security.MessageDigest;

public final class CenterInsideTransform extends lt0 {

    // Disk cache key bytes
    public static final byte[] ID_BYTES = "com.bumptech.glide.load.resource.bitmap.CenterInside".getBytes(pi7.a_3);

    @Override
    public final void b(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CenterInsideTransform;
    }

    @Override
    public int hashCode() {
        return -670243078;
    }
}
