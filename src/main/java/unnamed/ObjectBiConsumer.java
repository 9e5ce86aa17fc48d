/*
 * Callback that takes two untyped arguments and returns nothing.
 */
package unnamed;

public interface ObjectBiConsumer
{
	void accept(Object one, Object two);
}
