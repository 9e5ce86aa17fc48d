/*
 * Holds one shared NullObject instance; the class has no other members.
 */
package unnamed;

public final class NullObject {

	public static final NullObject INSTANCE = new NullObject();
}
