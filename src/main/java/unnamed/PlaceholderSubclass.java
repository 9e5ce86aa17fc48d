/*
 * A final subclass of ti4 that adds no members of its own.
 */
package unnamed;

public final class PlaceholderSubclass extends ti4 {}
