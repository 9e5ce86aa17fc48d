/*
 * Shared option set of the names "nm", "hd" and "it" for matching JSON field names.
 */
package unnamed;

public abstract class MetadataKeys {
    public static final StringOptions KEYS = StringOptions.of(new String[]{"nm", "hd", "it"});
}
