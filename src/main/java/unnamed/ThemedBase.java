/*
 * Abstract ComponentBase subclass with no members of its own.
 */
package unnamed;

public abstract class ThemedBase extends ComponentBase {
}
