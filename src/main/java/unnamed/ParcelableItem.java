/*
 * Parcelable value with a count, a name, two lists and a weight. Equality and hashing cover all
 * five fields.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class ParcelableItem extends BaseParcelable {
   public static final Parcelable.Creator<ParcelableItem> CREATOR = new ParcelableItemCreator();
   public int count;
   public String name;
   public ArrayList tags;
   public ArrayList entries;
   public double weight;

   @Override
   public final boolean equals(Object obj) {
      if (this == obj) return true;
      if (obj instanceof ParcelableItem) {
         ParcelableItem other = (ParcelableItem) obj;
         // Names are compared with TextUtils.equals, lists with Objects.equals (either may be
         // null), and weight with ==.
         return count == other.count &&
            TextUtils.equals(name, other.name) &&
            Objects.equals(tags, other.tags) &&
            Objects.equals(entries, other.entries) &&
            weight == other.weight;
      }
      return false;
   }

   @Override
   public final int hashCode() {
      return Objects.hash(count, name, tags, entries, weight);
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // Opens an object header with the fixed value 20293. The returned start position must be
      // passed to finishObjectHeader so the header can be completed.
      int start = ParcelWriter.beginObjectHeader(parcel, 20293);
      // Field ids 2 to 6 tag each value in the parcel. Changing an id or a type changes the
      // written layout.
      ParcelWriter.writeInt(parcel, 2, count);
      ParcelWriter.writeString(parcel, 3, name);
      ArrayList tagList = tags;
      // Null lists are written as null. Other lists are wrapped as lists that can't be changed
      // before they are written.
      ParcelWriter.writeList(parcel, tagList == null ? null : Collections.unmodifiableList(tagList), 4);
      ArrayList entryList = entries;
      ParcelWriter.writeList(parcel, entryList == null ? null : Collections.unmodifiableList(entryList), 5);
      ParcelWriter.writeDouble(parcel, 6, weight);
      ParcelWriter.finishObjectHeader(parcel, start);
   }
}
