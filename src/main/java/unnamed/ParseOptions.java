/*
 * Holds parsing settings: a configuration builder, an optional filter array with its flag, and a
 * delimiter. createDefaults returns a builder with every option turned off.
 */
package unnamed;

public final class ParseOptions {
    public final RequestBuilder3 config;
    public final Feature[] filters;
    public final boolean hasFilters;
    public final char delimiter;

    public ParseOptions(
            RequestBuilder3 config, Feature[] filters, boolean hasFilters, int delimiter) {
        this.config = config;
        this.filters = (filters == null ? null : filters);
        // The flag is true only when a filter array is actually present, so a caller that checks
        // hasFilters can then read filters without a null check.
        this.hasFilters = hasFilters && this.filters != null;
        // The int is narrowed to a char, keeping its low 16 bits; for example, 65 becomes 'A'.
        this.delimiter = (char) delimiter;
    }

    /**
     * The defaults are enabled and strict both false and separator set to the zero character.
     */
    public static RequestBuilder3 createDefaults() {
        RequestBuilder3 builder = new RequestBuilder3();
        builder.enabled = false;
        builder.strict = false;
        builder.separator = '\0';
        return builder;
    }
}
