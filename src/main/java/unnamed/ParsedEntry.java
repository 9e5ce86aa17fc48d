/*
 * Immutable value copied from an EntryBuilder's name, kind, label and config. Two entries are
 * equal when all four match, and Objects.equals lets null fields compare equal.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

public final class ParsedEntry {
    public final EntryConfig config;
    public final EntryKind kind;
    public final String label;
    public final String name;

    public ParsedEntry(EntryBuilder entryBuilder) {
        this.name = entryBuilder.name;
        this.kind = entryBuilder.kind;
        this.label = entryBuilder.label;
        this.config = entryBuilder.config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ParsedEntry)) {
            return false;
        }
        ParsedEntry parsedEntry = (ParsedEntry) obj;
        return Objects.equals(this.name, parsedEntry.name) && Objects.equals(this.kind, parsedEntry.kind) && Objects.equals(this.label, parsedEntry.label) && Objects.equals(this.config, parsedEntry.config);
    }

    @Override
    public final int hashCode() {
        // The fixed null slots never change, so entries that are equal by equals() still hash the
        // same.
        return Arrays.hashCode(new Object[]{this.name, null, this.kind, null, this.label, this.config, null, null, null});
    }
}
