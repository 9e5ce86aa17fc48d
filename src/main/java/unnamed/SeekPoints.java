/*
 * Value pair of two non-null PositionTimestamps, with equality and hashing over both. toString
 * prints one entry when they are equal, as [a], and both otherwise, as [a, b].
 */
package unnamed;

public final class SeekPoints {
    public final PositionTimestamp first;
    public final PositionTimestamp second;

    public SeekPoints(PositionTimestamp position, PositionTimestamp position2) {
        // getClass throws NullPointerException on a null argument before any field is set.
        position.getClass();
        this.first = position;
        position2.getClass();
        this.second = position2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // An exact class match rather than instanceof keeps equals symmetric.
        if (obj == null || SeekPoints.class != obj.getClass()) {
            return false;
        }
        SeekPoints seekPoint = (SeekPoints) obj;
        return this.first.equals(seekPoint.first) && this.second.equals(seekPoint.second);
    }

    public final int hashCode() {
        return (this.first.hashCode() * 31) + this.second.hashCode();
    }

    public final String toString() {
        String str;
        StringBuilder sb = new StringBuilder("[");
        sb.append(this.first);
        if (this.first.equals(this.second)) {
            str = "";
        } else {
            str = ", " + this.second;
        }
        sb.append(str);
        sb.append("]");
        return sb.toString();
    }
}
