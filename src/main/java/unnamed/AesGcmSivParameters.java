/*
 * An immutable AES-GCM-SIV parameter value made of a key size in bytes and a variant. Two
 * instances are equal when both fields match, and the hash code is built from those same fields.
 * The builder from newBuilder starts with no key size and the NO_PREFIX variant.
 */
package unnamed;

import java.util.Objects;

public final class AesGcmSivParameters extends Parameters
{
    public final int keySize;
    public final Variant variant;

    public AesGcmSivParameters(int keySize, Variant variant)
    {
        this.keySize = keySize;
        this.variant = variant;
    }

    public static AesGcmSivParametersBuilder newBuilder()
    {
        AesGcmSivParametersBuilder builder = new AesGcmSivParametersBuilder();
        builder.keySize = null;
        builder.variant = Variant.NO_PREFIX;
        return builder;
    }

    @Override
    public boolean hasIdRequirement()
    {
        // Any variant except NO_PREFIX needs an id, so the builder's default gives false.
        return variant != Variant.NO_PREFIX;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof AesGcmSivParameters))
        {
            return false;
        }
        AesGcmSivParameters other = (AesGcmSivParameters) o;
        return other.keySize == this.keySize && other.variant == this.variant;
    }

    @Override
    public int hashCode()
    {
        // The class object is hashed along with the two fields, so the result depends on the type
        // as well as its values.
        return Objects.hash(AesGcmSivParameters.class, keySize, variant);
    }

    @Override
    public String toString()
    {
        return "AesGcmSiv Parameters (variant: " + variant + ", " + keySize + "-byte key)";
    }
}
