/*
 * Wraps any non-null object as a Glide cache key. Equality and hash code delegate to the object,
 * and the disk cache key is the bytes of its toString() in Key.CHARSET.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key
{
    public final Object object;
    
    public ObjectKey(final Object object) {
        super();
        Preconditions.checkNotNull(object, "Argument must not be null");
        this.object = object;
    }
    
    @Override
    public final void updateDiskCacheKey(final MessageDigest messageDigest) {
        // Objects with equal toString output produce the same disk key even when equals tells them
        // apart, so toString must identify the object.
        messageDigest.update(this.object.toString().getBytes(CHARSET));
    }
    
    @Override
    public final boolean equals(final Object o) {
        // Only another ObjectKey can match; comparing against the bare wrapped object returns
        // false.
        if (o instanceof ObjectKey) {
            return this.object.equals(((ObjectKey)o).object);
        }
        return false;
    }
    
    @Override
    public final int hashCode() {
        return this.object.hashCode();
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ObjectKey{object=");
        sb.append(this.object);
        sb.append('}');
        return sb.toString();
    }
}
