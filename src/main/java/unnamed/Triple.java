/*
 * Serializable holder of three final values with value-based equality. Two triples are equal when
 * each position matches under Equality.areEqual. hashCode combines the three hashes with
 * multiplier 31, treating null as 0.
 */
package unnamed;

import java.io.Serializable;

public final class Triple implements Serializable {
    public final Object first;
    public final Object second;
    public final Object third;

    public Triple(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final boolean equals(Object other) {
        // Comparison short-circuits on the first position that differs: first, then second, then
        // third.
        if(this == other) {
            return true;
        }
        if(!(other instanceof Triple)) {
            return false;
        }
        if(!Equality.areEqual(this.first, ((Triple)other).first)) {
            return false;
        }
        return Equality.areEqual(this.second, ((Triple)other).second) ? Equality.areEqual(this.third, ((Triple)other).third) : false;
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        int thirdHash = 0;
        int firstHash = (first == null ? 0 : first.hashCode());
        Object second = this.second;
        // The hash is (h1 * 31 + h2) * 31 + h3. For example, hashes 1, 2 and 3 give (31 + 2) * 31
        // + 3 = 1026.
        int partial = (firstHash * 0x1F + (second == null ? 0 : second.hashCode())) * 0x1F;
        Object third = this.third;
        if(third != null) {
            thirdHash = third.hashCode();
        }
        return partial + thirdHash;
    }

    @Override
    public final String toString() {
        // Uses each value's string form, so 1, null and "a" print as (1, null, a).
        return "(" + this.first + ", " + this.second + ", " + this.third + ')';
    }
}
