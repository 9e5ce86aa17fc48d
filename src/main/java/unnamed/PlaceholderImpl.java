/*
 * Empty class implementing Placeholder, with no fields or methods.
 */
package unnamed;

public final class PlaceholderImpl implements Placeholder {
}
