/*
 * Final subclass of b2 that adds no members of its own.
 */
package unnamed;

public final class PlaceholderComponent extends b2 {
}
