/*
 * Safe-parcelable record of ten fields. Equality and the hash cover all ten, and writeToParcel
 * writes each one under its own field id. CREATOR is the Parcelable.Creator used to read records
 * back.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/** Safe-parcelable record with value-based equality. */
public final class MetadataRecord extends AbstractSafeParcelable {

  public static final Parcelable.Creator<MetadataRecord> CREATOR = new MetadataRecordCreator();
  public String packageName;
  public String label;
  public int version;
  public String path;
  public ParcelableRecord status;
  public int priority;
  public ArrayList tags;
  public int type;
  public long timestamp;
  public boolean enabled;

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }

    if (!(obj instanceof MetadataRecord)) {
      return false;
    }

    MetadataRecord other = (MetadataRecord) obj;
    // Strings compare with TextUtils.equals, where two nulls are equal; status and tags use
    // Objects.equals, so a null on one side only gives false.
    return TextUtils.equals(packageName, other.packageName)
        && TextUtils.equals(label, other.label)
        && version == other.version
        && TextUtils.equals(path, other.path)
        && Objects.equals(status, other.status)
        && priority == other.priority
        && Objects.equals(tags, other.tags)
        && type == other.type
        && timestamp == other.timestamp
        && enabled == other.enabled;
  }

  @Override
  public final int hashCode() {
    // Hashes the same ten fields that equals compares, so equal records give equal hashes; the
    // primitives are boxed by the varargs call.
    return Objects.hash(packageName, label, version, path, status,
        priority, tags, type, timestamp, enabled);
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    // Field ids run from 2 to 11 in declaration order. The header must be closed by
    // finishObjectHeader after the last field is written.
    int header = SafeParcelWriter.beginObjectHeader(parcel, 20293);
    SafeParcelWriter.writeString(parcel, 2, packageName);
    SafeParcelWriter.writeString(parcel, 3, label);
    SafeParcelWriter.writeInt(parcel, 4, version);
    SafeParcelWriter.writeString(parcel, 5, path);
    SafeParcelWriter.writeParcelable(parcel, 6, status, flags);
    SafeParcelWriter.writeInt(parcel, 7, priority);
    ArrayList tags = this.tags;
    // A null list is written as null; otherwise an unmodifiable view of the list is written, not a
    // copy.
    SafeParcelWriter.writeList(parcel, tags == null ? null : Collections.unmodifiableList(tags), 8);
    SafeParcelWriter.writeInt(parcel, 9, type);
    SafeParcelWriter.writeLong(parcel, 10, timestamp);
    SafeParcelWriter.writeBoolean(parcel, 11, enabled);
    SafeParcelWriter.finishObjectHeader(parcel, header);
  }
}
