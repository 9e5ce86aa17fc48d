/*
 * Holds one shared Overlay built by Overlay.of from three string codes.
 */
package unnamed;

public abstract class Tags {
    public static final Overlay TAGS = Overlay.of("nm", "mm", "hd");
}
