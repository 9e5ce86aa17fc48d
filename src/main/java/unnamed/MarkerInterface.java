/*
 * Interface that declares no members of its own and only extends BaseSpec.
 */
package unnamed;

public interface MarkerInterface extends BaseSpec {
}
