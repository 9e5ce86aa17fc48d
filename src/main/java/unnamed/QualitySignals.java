/*
 * Wraps an AppStats serialised under the key "app". Equality delegates to w77.a, and the hash is
 * the AppStats hash, so appStats must be non-null for hashing.
 */
package unnamed;

public final class QualitySignals {
    @JsonKey("app")
    public final AppStats appStats;

    public QualitySignals(AppStats appStats) {
        this.appStats = appStats;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QualitySignals)) return false;
        QualitySignals that = (QualitySignals) o;
        return w77.a(appStats, that.appStats);
    }

    @Override
    public int hashCode() {
        return appStats.hashCode();
    }

    @Override
    public String toString() {
        return "QualitySignals(appStats=" + appStats + ")";
    }
}
