/*
 * An abstract class with no members; it declares nothing to inherit.
 */
package unnamed;

public abstract class EmptyBase {
}
