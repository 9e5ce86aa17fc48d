/*
 * Holds one shared StringOptions set of four font-related key names.
 */
package unnamed;

public abstract class FontMetricsKeys {
    public static final StringOptions FONT_KEYS = StringOptions.of("fFamily", "fName", "fStyle", "ascent");
}
