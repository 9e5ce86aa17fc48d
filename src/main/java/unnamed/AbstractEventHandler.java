/*
 * Abstract base for event handlers that implements EventSource and declares no members of its own.
 */
package unnamed;

public abstract class AbstractEventHandler implements EventSource {
}
