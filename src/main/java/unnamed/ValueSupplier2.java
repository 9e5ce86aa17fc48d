/*
 * Interface that only extends BaseSpec and declares no members of its own.
 */
package unnamed;

public interface ValueSupplier2 extends BaseSpec {
}
