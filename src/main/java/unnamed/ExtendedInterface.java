/*
 * Interface that adds no members to Suspendable.
 */
package unnamed;

public interface ExtendedInterface extends Suspendable {
}
