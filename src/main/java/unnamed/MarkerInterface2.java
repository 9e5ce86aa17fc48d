/*
 * Interface that adds no members beyond those of MarkerInterface.
 */
package unnamed;

public interface MarkerInterface2 extends MarkerInterface {
}
