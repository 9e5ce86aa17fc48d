/*
 * An empty abstract class that declares no fields, constructors or methods.
 */
package unnamed;

public abstract class AbstractPlaceholder6 {
}
