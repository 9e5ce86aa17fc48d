/*
 * An empty abstract base class that declares no members and no behaviour.
 */
package unnamed;

public abstract class AbstractPlaceholder
{
}
