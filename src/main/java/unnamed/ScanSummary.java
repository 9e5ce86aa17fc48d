package unnamed;

/**
 * What one catalogue refresh changed in the camera registry.
 */
public final class ScanSummary {
    public final int added;
    public final int updated;
    public final int removed;

    public ScanSummary(int added, int updated, int removed) {
        this.added = added;
        this.updated = updated;
        this.removed = removed;
    }
}
