/*
 * Parameters for XChaCha20Poly1305 that hold only an output prefix variant. Equality and hashing
 * depend on that variant alone.
 */
package unnamed;

import java.util.Objects;

/** XChaCha20Poly1305 Parameters. */
public final class XChaCha20Poly1305Parameters extends gd {
    public final PrefixType variant;

    public XChaCha20Poly1305Parameters(PrefixType variant) {
        this.variant = variant;
    }

    @Override
    public final boolean a() {
        // True for every variant except NO_PREFIX.
        return variant != PrefixType.NO_PREFIX;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof XChaCha20Poly1305Parameters)) {
            return false;
        }
        XChaCha20Poly1305Parameters that = (XChaCha20Poly1305Parameters) o;
        // Variants are compared by reference, and a null argument fails the instanceof check and
        // gives false.
        return that.variant == this.variant;
    }

    @Override
    public final int hashCode() {
        // The class object is hashed along with the variant.
        return Objects.hash(XChaCha20Poly1305Parameters.class, variant);
    }

    @Override
    public final String toString() {
        return FileNameBuilder.concat(
                "XChaCha20Poly1305 Parameters (variant: ", String.valueOf(variant), ")");
    }
}
