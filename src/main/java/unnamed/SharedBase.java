/*
 * Empty abstract class that declares no members beyond the implicit constructor.
 */
package unnamed;

public abstract class SharedBase {
}
