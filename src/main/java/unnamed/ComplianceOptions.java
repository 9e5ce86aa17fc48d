/*
 * Immutable value holding two product ids, a processing reason and a user-data flag, which can be
 * compared, hashed, printed and written to a Parcel through the CREATOR-based Parcelable contract.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public final class ComplianceOptions extends AbstractParcelable {

    public static final Parcelable.Creator<ComplianceOptions> CREATOR = new ComplianceOptionsCreator();

    public final int callerProductId;
    public final int dataOwnerProductId;
    public final int processingReason;
    public final boolean userData;

    public ComplianceOptions(int callerProductId, int dataOwnerProductId, int processingReason, boolean userData) {
        this.callerProductId = callerProductId;
        this.dataOwnerProductId = dataOwnerProductId;
        this.processingReason = processingReason;
        this.userData = userData;
    }

    @Override
    public final boolean equals(Object other) {
        // Null and other types are never equal, and all four fields must match, so equals agrees
        // with hashCode below.
        if (!(other instanceof ComplianceOptions)) {
            return false;
        } else {
            ComplianceOptions that = (ComplianceOptions)other;
            return this.callerProductId == that.callerProductId && this.dataOwnerProductId == that.dataOwnerProductId && this.processingReason == that.processingReason && this.userData == that.userData;
        }
    }

    @Override
    public final int hashCode() {
        // Boxes the same four fields that equals compares, so equal instances hash alike.
        Object[] values = new Object[]{this.callerProductId, this.dataOwnerProductId, this.processingReason, this.userData};
        return Objects.hash(values);
    }

    @Override
    public final String toString() {
        int callerId = this.callerProductId;
        int callerIdLength = String.valueOf(callerId).length();
        // 55 covers the two labels appended next, 19 and 13 the later labels, and 1 the closing
        // brace; the rest are digit counts, so a callerProductId of 123 adds 3.
        StringBuilder builder = new StringBuilder(55 + callerIdLength + String.valueOf(this.dataOwnerProductId).length() + 19 + String.valueOf(this.processingReason).length() + 13 + String.valueOf(this.userData).length() + 1);
        MessageBuilder5.appendFields(callerId, this.dataOwnerProductId, "ComplianceOptions{callerProductId=", ", dataOwnerProductId=", builder);
        builder.append(", processingReason=");
        builder.append(this.processingReason);
        builder.append(", isUserData=");
        builder.append(this.userData);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Fields are written under ids 1 to 4 inside an object header, and finishObjectHeader
        // takes the returned position, so it must run after the last field; readers rely on these
        // ids staying fixed.
        int headerPosition = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeInt(parcel, 1, this.callerProductId);
        ParcelWriter.writeInt(parcel, 2, this.dataOwnerProductId);
        ParcelWriter.writeInt(parcel, 3, this.processingReason);
        ParcelWriter.writeBoolean(parcel, 4, this.userData);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
