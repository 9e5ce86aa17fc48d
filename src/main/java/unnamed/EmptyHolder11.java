/*
 * Final class with no members besides a shared singleton instance.
 */
package unnamed;

public final class EmptyHolder11 {

	public static final EmptyHolder11 INSTANCE = new EmptyHolder11();

}
