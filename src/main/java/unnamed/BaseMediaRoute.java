/*
 * Abstract extension of AbstractMediaRoute that adds no members of its own.
 */
package unnamed;

public abstract class BaseMediaRoute extends AbstractMediaRoute {
}
