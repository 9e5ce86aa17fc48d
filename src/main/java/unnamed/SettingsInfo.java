/*
 * Parcelable holding a version, an enabled flag and an array of SettingsEntry. writeToParcel emits
 * them through ParcelWriter as numbered fields 2, 3 and 4 inside a header opened with 20293.
 * CREATOR is an ArrayParcelCreator, which rebuilds instances on the reading side.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SettingsInfo extends AbstractParcelable {
    public static final Parcelable.Creator<SettingsInfo> CREATOR = new ArrayParcelCreator();
    public final int version;
    public final boolean enabled;
    public final SettingsEntry[] entries;

    public SettingsInfo(int version, boolean enabled, SettingsEntry[] entries) {
        this.version = version;
        this.enabled = enabled;
        this.entries = entries;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = ParcelWriter.beginHeader(dest, 20293);
        ParcelWriter.writeInt(dest, 2, this.version);
        ParcelWriter.writeBoolean(dest, 3, this.enabled);
        ParcelWriter.writeArray(dest, 4, this.entries, flags);
        // finishHeader takes the value beginHeader returned, so every field must be written
        // between these two calls.
        ParcelWriter.finishHeader(dest, header);
    }
}
