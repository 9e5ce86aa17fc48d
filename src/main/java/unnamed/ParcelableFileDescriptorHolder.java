/*
 * Parcelable holder for a file descriptor and an index, written as a headered list of numbered
 * fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

public final class ParcelableFileDescriptorHolder extends BaseParcelable {
    public static final Parcelable.Creator<ParcelableFileDescriptorHolder> CREATOR = new FileDescriptorHolderCreator();
    public final ParcelFileDescriptor fileDescriptor;
    public final int index;

    public ParcelableFileDescriptorHolder(ParcelFileDescriptor parcelFileDescriptor, int i) {
        this.index = i;
        this.fileDescriptor = parcelFileDescriptor;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Field 2 holds the index and field 3 the descriptor; both writes must stay between
        // beginHeader and finishHeader.
        int header = ParcelWriter.beginHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 2, this.index);
        ParcelWriter.writeParcelable(parcel, 3, this.fileDescriptor, i);
        ParcelWriter.finishHeader(parcel, header);
    }
}
