/*
 * Final concrete subclass of AbstractBaseSupport that adds no members of its own.
 */
package unnamed;

public final class BaseSupportImpl extends AbstractBaseSupport {
}
