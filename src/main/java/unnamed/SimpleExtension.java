/*
 * Marker interface that adds no members to Suspendable.
 */
package unnamed;

public interface SimpleExtension extends Suspendable {}
