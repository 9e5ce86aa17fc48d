/*
 * Abstract base with no members; subclasses supply compareTo for raw Comparable.
 */
package unnamed;

public abstract class ComparableBase implements Comparable {}
