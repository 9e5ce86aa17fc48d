package unnamed;

public final class SettingsBundle {
    public final ConfigSnapshot2 primaryItem;
    public final SecondaryConfig secondaryItem;
    public final TertiaryConfig tertiaryItem;

    /**
     * Copies the builder's three references once. Later reassignments in the builder are not seen.
     */
    public SettingsBundle(SettingsBuilder settingsBuilder) {
        this.primaryItem = settingsBuilder.primary;
        this.secondaryItem = settingsBuilder.secondary;
        this.tertiaryItem = settingsBuilder.tertiary;
    }
}
