/*
 * Immutable request of eight settings that can be written to a Parcel. The constructor checks the
 * two required option objects with Preconditions3.checkNotNull and substitutes default
 * ExtraOptions and FallbackOptions when those are null, so those stored fields are non-null.
 * equals and hashCode cover the same eight fields, keeping equal objects' hashes equal, and
 * writeToParcel tags each field with an id from 1 to 8 inside one object header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ParcelableRequest extends AbstractParcelable
{
    public static final Parcelable.Creator<ParcelableRequest> CREATOR = new ParcelableCreator2();
    public final PrimaryOptions primaryOptions;
    public final SecondaryOptions secondaryOptions;
    public final String label;
    public final boolean enabled;
    public final int mode;
    public final ExtraOptions extraOptions;
    public final FallbackOptions fallbackOptions;
    public final boolean verbose;

    public ParcelableRequest(PrimaryOptions primaryOptions, SecondaryOptions secondaryOptions, String label,
                             boolean enabled, int mode, ExtraOptions extraOptions, FallbackOptions fallbackOptions, boolean verbose)
    {
        Preconditions3.checkNotNull(primaryOptions);
        this.primaryOptions = primaryOptions;
        Preconditions3.checkNotNull(secondaryOptions);
        this.secondaryOptions = secondaryOptions;
        this.label = label;
        this.enabled = enabled;
        this.mode = mode;
        ExtraOptions jCEllipticCurve = extraOptions;

        // Example: passing null stores a new ExtraOptions(null, false, null), so two requests
        // built with null here are compared by equals on those fresh defaults.
        if (extraOptions == null)
        {
            jCEllipticCurve = new ExtraOptions(null, false, null);
        }

        this.extraOptions = jCEllipticCurve;
        FallbackOptions fallbackOptions1 = fallbackOptions;

        if (fallbackOptions == null)
        {
            fallbackOptions1 = new FallbackOptions(null, false);
        }

        this.fallbackOptions = fallbackOptions1;
        this.verbose = verbose;
    }

    @Override
    public final boolean equals(Object other)
    {
        // instanceof also rejects null, so equals(null) is false.
        if (!(other instanceof ParcelableRequest))
        {
            return false;
        }

        ParcelableRequest cc = (ParcelableRequest)other;
        // label may be null; Objects.equals treats two nulls as equal.
        return Objects.equals(this.primaryOptions, cc.primaryOptions) && Objects.equals(this.secondaryOptions, cc.secondaryOptions) && Objects.equals(this.extraOptions, cc.extraOptions) && Objects.equals(this.fallbackOptions, cc.fallbackOptions) && Objects.equals(this.label, cc.label) && this.enabled == cc.enabled && this.mode == cc.mode && this.verbose == cc.verbose;
    }

    @Override
    public final int hashCode()
    {
        // The order of this array affects the hash value, since Objects.hash combines elements in
        // sequence; it only has to cover the same fields as equals.
        Object[] objects = new Object[8];
        Boolean enable = Boolean.valueOf(this.enabled);
        Integer modeValue = Integer.valueOf(this.mode);
        Boolean pinProps = Boolean.valueOf(this.verbose);
        objects[0] = this.primaryOptions;
        objects[1] = this.secondaryOptions;
        objects[2] = this.extraOptions;
        objects[3] = this.fallbackOptions;
        objects[4] = this.label;
        objects[5] = enable;
        objects[6] = modeValue;
        objects[7] = pinProps;
        return Objects.hash(objects);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        // The int returned here must be passed to finishObjectHeader after the last field; the ids
        // 1 to 8 identify each field, so renumbering changes the parcel layout.
        int varInt = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeParcelable(parcel, 1, this.primaryOptions, flags);
        ParcelWriter.writeParcelable(parcel, 2, this.secondaryOptions, flags);
        ParcelWriter.writeString(parcel, 3, this.label);
        ParcelWriter.writeBoolean(parcel, 4, this.enabled);
        ParcelWriter.writeInt(parcel, 5, this.mode);
        ParcelWriter.writeParcelable(parcel, 6, this.extraOptions, flags);
        ParcelWriter.writeParcelable(parcel, 7, this.fallbackOptions, flags);
        ParcelWriter.writeBoolean(parcel, 8, this.verbose);
        ParcelWriter.finishObjectHeader(parcel, varInt);
    }
}
