package unnamed;

import java.util.Objects;

public final class XAesGcmParameters extends Parameters {
    public final AesGcmVariant variant;
    public final int saltSizeBytes;

    public XAesGcmParameters(AesGcmVariant variant, int saltSizeBytes) {
        this.variant = variant;
        this.saltSizeBytes = saltSizeBytes;
    }

    public static XAesGcmParameters create(AesGcmVariant variant, int saltSizeBytes) {
        // Salt size must be 8 to 12 bytes inclusive; outside that, FipsGuard.fail runs and null is
        // returned if it returns.
        if (saltSizeBytes < 8 || saltSizeBytes > 12) {
            FipsGuard.fail("Salt size must be between 8 and 12 bytes");
            return null;
        }
        return new XAesGcmParameters(variant, saltSizeBytes);
    }

    @Override
    public final boolean hasPrefix() {
        // Every variant except NO_PREFIX has an output prefix.
        return this.variant != AesGcmVariant.NO_PREFIX;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof XAesGcmParameters)) {
            return false;
        }
        XAesGcmParameters that = (XAesGcmParameters) other;
        return that.variant == this.variant && that.saltSizeBytes == this.saltSizeBytes;
    }

    public final int hashCode() {
        // Hashing includes the class, so equal field values in another type are unlikely to
        // collide.
        return Objects.hash(XAesGcmParameters.class, this.variant, this.saltSizeBytes);
    }

    public final String toString() {
        return "X-AES-GCM Parameters (variant: " + this.variant + "salt_size_bytes: " + this.saltSizeBytes + ")";
    }
}
