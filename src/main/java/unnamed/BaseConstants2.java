/*
 * Abstract CoroutineDispatcher2 subclass that only adds a DEFAULT_FLAGS constant of zero.
 */
package unnamed;

public abstract class BaseConstants2 extends CoroutineDispatcher2 {
	public static final int DEFAULT_FLAGS = 0;
}
