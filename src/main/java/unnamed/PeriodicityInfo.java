/*
 * Value pair of repeat and flex intervals in milliseconds, with field-by-field equality, a
 * matching hash and a labelled string form.
 */
package unnamed;

public final class PeriodicityInfo {
    public final long repeatIntervalMillis;
    public final long flexIntervalMillis;

    public PeriodicityInfo(long repeatIntervalMillis, long flexIntervalMillis) {
        this.repeatIntervalMillis = repeatIntervalMillis;
        this.flexIntervalMillis = flexIntervalMillis;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class check: null or any other type is never equal.
        if ((obj == null) || (!PeriodicityInfo.class.equals(obj.getClass()))) {
            return false;
        }
        PeriodicityInfo other = (PeriodicityInfo) obj;
        return (other.repeatIntervalMillis == repeatIntervalMillis) && (other.flexIntervalMillis == flexIntervalMillis);
    }

    @Override
    public final int hashCode() {
        // For example, repeat 900000 and flex 300000 hash to 31 × 900000 + 300000 = 28200000.
        int result = 31 * Long.hashCode(repeatIntervalMillis);
        result += Long.hashCode(flexIntervalMillis);
        return result;
    }

    @Override
    public final String toString() {
        return FrameStringBuilder.finish(MessageBuilder3.wrapValue(repeatIntervalMillis, "PeriodicityInfo{repeatIntervalMillis=", ", flexIntervalMillis="), flexIntervalMillis, "}");
    }
}
