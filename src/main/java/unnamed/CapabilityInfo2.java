/*
 * Parcelable record pairing a name with a list of capabilities. equals and hashCode use both
 * fields, and only instances of exactly this class can be equal. getCapabilitySet turns the list
 * into a HashSet on first use and caches it under the lock, and writeToParcel writes the two
 * fields through ParcelWriter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class CapabilityInfo2 extends BaseParcelable implements CapabilityInfo {
    public static final Parcelable.Creator<CapabilityInfo2> CREATOR = new CapabilityInfoCreator();
    public final ArrayList capabilities;
    /**
     * Built from capabilities by getCapabilitySet; null until first requested.
     */
    public HashSet cachedSet;
    public final Object lock;
    public final String name;

    public CapabilityInfo2(String name, ArrayList capabilities) {
        this.lock = new Object();
        this.name = name;
        this.capabilities = capabilities;
        this.cachedSet = null;
        Preconditions5.checkNotNull(name);
        Preconditions5.checkNotNull(capabilities);
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o != null) {
                Class clazz = o.getClass();
                // Compares classes exactly rather than with instanceof, so an instance of any
                // other class is never equal.
                if (CapabilityInfo2.class == clazz) {
                    CapabilityInfo2 other = (CapabilityInfo2) o;
                    String otherName = other.name;
                    String name = this.name;
                    if (name != null ? name.equals(otherName) : otherName == null) {
                        ArrayList otherCapabilities = other.capabilities;
                        ArrayList capabilities = this.capabilities;
                        if (capabilities != null ? capabilities.equals(otherCapabilities) : otherCapabilities == null) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Set getCapabilitySet() {
        HashSet set;
        // The lock makes the set get built once even with concurrent callers; later calls return
        // the same cached set, where duplicates appear once, so the list [a, b, a] gives the set
        // {a, b}.
        synchronized (this.lock) {
            set = this.cachedSet;
            if (set == null) {
                set = new HashSet(this.capabilities);
                this.cachedSet = set;
            }
        }
        return set;
    }

    @Override
    public final int hashCode() {
        int zero = 0;
        String name = this.name;
        int hash;
        if (name != null) {
            hash = name.hashCode();
        } else {
            hash = 0;
        }
        ArrayList capabilities = this.capabilities;
        int capsHash = capabilities != null ? capabilities.hashCode() : zero;
        // The result is 31*(nameHash + 31) + listHash; with nameHash 1 and listHash 1 that is
        // 31*32 + 1 = 993.
        hash += 31;
        return (hash * 31) + capsHash;
    }

    @Override
    public final String toString() {
        String capsText = String.valueOf(this.capabilities);
        String name = this.name;
        // Capacity is name length + 17 + list text length + 1. For name cam and list [x] it is 24,
        // exactly the length of CapabilityInfo{cam, [x]}.
        int length = String.valueOf(name).length() + 17 + capsText.length();
        StringBuilder builder = new StringBuilder(length + 1);
        builder.append("CapabilityInfo").append("{").append(name).append(", ").append(capsText);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The name goes in field 2 and the list in field 3, between beginObjectHeader and
        // finishObjectHeader, which is given the start position.
        int start = ParcelWriter.beginObjectHeader(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.writeList(parcel, this.capabilities, 3);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
