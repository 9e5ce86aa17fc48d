/*
 * Abstract subtype of BaseSupport that adds no members of its own.
 */
package unnamed;

public abstract class AbstractBaseSupport extends BaseSupport {
}
