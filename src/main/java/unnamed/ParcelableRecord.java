/*
 * Safe-parcelable record of a count, a label, two lists and a score, with equality and hashing
 * based on the values of all five fields.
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

public final class ParcelableRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableRecordCreator();

    public int count;
    public String label;
    public ArrayList tags;
    public ArrayList values;
    public double score;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ParcelableRecord)) {
            return false;
        }

        ParcelableRecord that = (ParcelableRecord) other;

        // Labels use TextUtils.equals, so two null labels match; the score is compared with ==, so
        // 0.0 equals -0.0 and NaN equals nothing.
        return count == that.count
                && TextUtils.equals(label, that.label)
                && Objects.equals(tags, that.tags)
                && Objects.equals(values, that.values)
                && score == that.score;
    }

    @Override
    public final int hashCode() {
        return Objects.hash(count, label, tags, values, score);
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Each field is written under its own number, 2 to 6, between the start and end calls;
        // changing a number changes the parcel layout that readers rely on.
        int position = SafeParcelWriter.u(out, 20293);

        SafeParcelWriter.i(out, 2, count);
        SafeParcelWriter.p(out, 3, label);
        // Non-null lists are passed as read-only views, and null lists are passed as null.
        SafeParcelWriter.t(out, tags == null ? null : Collections.unmodifiableList(tags), 4);
        SafeParcelWriter.t(out, values == null ? null : Collections.unmodifiableList(values), 5);
        SafeParcelWriter.f(out, 6, score);

        SafeParcelWriter.v(out, position);
    }
}
