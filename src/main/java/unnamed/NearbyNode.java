/*
 * Parcelable record of a node: an id, a display name, a hop count and a nearby flag. Equality and
 * hashing rest on nodeId alone. writeToParcel writes the four fields under numbered ids inside an
 * object header opened and closed by ParcelWriter, and CREATOR is the Parcelable factory for this
 * type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class NearbyNode extends BaseParcelable {
    public static final Parcelable.Creator<NearbyNode> CREATOR = new NearbyNodeCreator();
    public final String nodeId;
    public final String nodeName;
    public final boolean nearby;
    public final int hops;

    /**
     * The parameter order (id, hops, name, nearby) differs from the field order, so callers must
     * not pass the name second.
     */
    public NearbyNode(String id, int hops, String name, boolean nearby) {
        this.nodeId = id;
        this.nodeName = name;
        this.hops = hops;
        this.nearby = nearby;
    }

    @Override
    public final boolean equals(Object other) {
        // Two nodes with the same id are equal even if name, hops or nearby differ; nodeId must be
        // non-null on both objects.
        if (!(other instanceof NearbyNode) || !((NearbyNode) other).nodeId.equals(this.nodeId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.nodeId.hashCode();
    }

    @Override
    public final String toString() {
        String name = this.nodeName;
        String id = this.nodeId;
        int hops = this.hops;
        boolean nearby = this.nearby;
        // Capacity is each value's text length plus the fixed pieces: "Node{" plus ", id=" is 10,
        // ", hops=" is 7, ", isNearby=" is 11 and "}" is 1. For name "cam", id "a1", hops 2 and
        // nearby true that is 3+10+2+7+1+11+4+1 = 39, the exact length of "Node{cam, id=a1,
        // hops=2, isNearby=true}".
        StringBuilder sb = new StringBuilder(String.valueOf(name).length() + 10 + String.valueOf(id).length() + 7 + String.valueOf(hops).length() + 11 + String.valueOf(nearby).length() + 1);
        sb.append("Node{");
        sb.append(name);
        sb.append(", id=");
        sb.append(id);
        sb.append(", hops=");
        sb.append(hops);
        sb.append(", isNearby=");
        sb.append(nearby);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginObject must be passed to finishObject after every field is
        // written.
        int header = ParcelWriter.beginObject(parcel, 20293);
        // The field ids 2 to 5 must match the ids that the reading side expects.
        ParcelWriter.writeString(parcel, 2, this.nodeId);
        ParcelWriter.writeString(parcel, 3, this.nodeName);
        ParcelWriter.writeInt(parcel, 4, this.hops);
        ParcelWriter.writeBoolean(parcel, 5, this.nearby);
        ParcelWriter.finishObject(parcel, header);
    }
}
