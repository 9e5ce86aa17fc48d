package unnamed;

public final class ConfigBundle2 {
    public final EmptyTracker items;
    public final PrimaryConfig primary;
    public final SecondaryConfig secondary;
    public final ExtraConfig extra;

    /**
     * A null immutableArray is replaced by ImmutableArray.EMPTY, so items is non-null in that
     * case. Any other array goes through EmptyTracker.copyOf.
     */
    public ConfigBundle2(ImmutableArray immutableArray, PrimaryConfig primaryConfig, SecondaryConfig secondaryConfig, ExtraConfig extraConfig) {
        EmptyTracker immutableArrayC = null;
        if (immutableArray != null) {
            immutableArrayC = EmptyTracker.copyOf(immutableArray);
        } else {
            ReadOnlyListIterator emptyIterator = EmptyTracker.EMPTY_ITERATOR;
            immutableArrayC = ImmutableArray.EMPTY;
        }
        this.items = immutableArrayC;
        this.primary = primaryConfig;
        this.secondary = secondaryConfig;
        this.extra = extraConfig;
    }
}
