/*
 * Immutable value pair of a nullable click count and a nullable load duration, each tagged with a
 * short serialized key. equals compares both fields with null-aware equality and hashCode mixes
 * the same two fields, so objects that are equal also hash alike.
 */
package unnamed;

public final class AdUnitQualitySignals {

    @SerializedKey("pcc")
    public final Integer priorClickCount;

    @SerializedKey("dload")
    public final Long loadDuration;

    public AdUnitQualitySignals(Integer num, Long l) {
        this.priorClickCount = num;
        this.loadDuration = l;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdUnitQualitySignals)) {
            return false;
        }
        AdUnitQualitySignals adUnitQualitySignals = (AdUnitQualitySignals) obj;
        if (!EqualityUtil.areEqual(this.priorClickCount, adUnitQualitySignals.priorClickCount) || !EqualityUtil.areEqual(this.loadDuration, adUnitQualitySignals.loadDuration)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Integer num = this.priorClickCount;
        // A null field counts as 0, and the count's hash is scaled by 31 before the duration's
        // hash is added; for example, count 2 and duration 5 give 2*31+5 = 67.
        int hashCode = (num == null ? 0 : num.hashCode()) * 31;
        Long l = this.loadDuration;
        return hashCode + (l != null ? l.hashCode() : 0);
    }

    @Override
    public final String toString() {
        Integer num = this.priorClickCount;
        Long l = this.loadDuration;
        return "AdUnitQualitySignals(priorClickCount=" + num + ", loadDuration=" + l + ")";
    }
}
