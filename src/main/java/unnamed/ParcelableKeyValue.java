/*
 * Parcelable holding a name, a value and a version number. writeToParcel writes them as fields 1,
 * 2 and 3 between an object header and its finishing call. CREATOR is the Creator the platform
 * uses to rebuild instances from a parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableKeyValue extends AbstractParcelable {
    public static final Parcelable.Creator<ParcelableKeyValue> CREATOR = new ParcelableKeyValueCreator();
    public final String name;
    public final String value;
    public final int version;

    public ParcelableKeyValue(String name, String value, int version) {
        this.name = name;
        this.value = value;
        this.version = version;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int headerPosition = ParcelWriter.beginObjectHeader(dest, 20293);
        ParcelWriter.writeString(dest, 1, this.name);
        ParcelWriter.writeString(dest, 2, this.value);
        ParcelWriter.writeInt(dest, 3, this.version);
        // Must come after every field, with the position that beginObjectHeader returned.
        ParcelWriter.finishObjectHeader(dest, headerPosition);
    }

}
