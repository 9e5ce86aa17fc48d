/*
 * Parcelable settings record holding volume, balance, channel, index, an enable flag, an effect
 * and an extra pair. equals and hashCode cover all seven fields, toString prints only the volume,
 * and writeToParcel writes each field under its own numeric id inside a header block.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;
import java.util.Objects;

public final class VolumeSettings extends BaseParcelable {
    /**
     * CREATOR rebuilds instances from parcels and must agree with the field ids written below.
     */
    public static final Parcelable.Creator<VolumeSettings> CREATOR = new VolumeSettingsCreator();

    public double volume;
    public boolean enabled;
    public int channel;
    public Effect effect;
    public int index;
    public ParcelablePair extra;
    public double balance;

    public final boolean equals(Object object) {
        if (object == this) {
            return true;
        }
        if (!(object instanceof VolumeSettings)) {
            return false;
        }
        VolumeSettings other = (VolumeSettings)object;
        // Doubles compare with !=, so a NaN volume or balance never equals itself. effect and
        // extra are compared through JsonPatterns.equal.
        if (this.volume != other.volume || this.enabled != other.enabled || this.channel != other.channel || !JsonPatterns.equal(this.effect, other.effect) || this.index != other.index || !JsonPatterns.equal(this.extra, other.extra) || this.balance != other.balance) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        Object[] values = new Object[]{this.volume, this.enabled, this.channel, this.effect, this.index, this.extra, this.balance};
        return Objects.hash(values);
    }

    public final String toString() {
        Locale locale = Locale.ROOT;
        // Locale.ROOT keeps the decimal point fixed regardless of device locale, and %f prints six
        // decimals, so 0.5 becomes volume=0.500000.
        String text = String.format(locale, "volume=%f", this.volume);
        return text;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // beginHeader returns the block's start position, which finishHeader takes back, so every
        // field write must come between the two calls.
        int headerPosition = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeDouble(parcel, 2, this.volume);
        ParcelWriter.writeBoolean(parcel, 3, this.enabled);
        ParcelWriter.writeInt(parcel, 4, this.channel);
        ParcelWriter.writeParcelable(parcel, 5, this.effect, flags);
        ParcelWriter.writeInt(parcel, 6, this.index);
        ParcelWriter.writeParcelable(parcel, 7, this.extra, flags);
        ParcelWriter.writeDouble(parcel, 8, this.balance);
        ParcelWriter.finishHeader(parcel, headerPosition);
    }
}
