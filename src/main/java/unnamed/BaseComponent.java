/*
 * An abstract subclass of AbstractAdapter that adds no fields or methods of its own.
 */
package unnamed;

public abstract class BaseComponent extends AbstractAdapter {
}
