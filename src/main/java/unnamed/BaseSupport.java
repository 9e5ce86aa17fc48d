/*
 * Abstract subclass of SupportBase that adds no members of its own.
 */
package unnamed;

public abstract class BaseSupport extends SupportBase {
}
