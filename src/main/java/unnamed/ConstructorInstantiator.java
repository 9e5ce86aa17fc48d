/*
 * Creates instances by invoking a stored no-argument constructor reflectively, rethrowing any
 * failure unchanged without declaring it.
 */
package unnamed;

import java.lang.reflect.Constructor;

public final class ConstructorInstantiator extends InstanceFactory
{
	public final Constructor constructor;
	public final Class type;

	public ConstructorInstantiator(Constructor constructor, Class rawType)
	{
		this.constructor = constructor;
		this.type = rawType;
	}

	@Override
	public final Object construct()
	{
		try
		{
			// Constructor.newInstance accepts a null argument array for a constructor with no
			// parameters.
			return this.constructor.newInstance((Object[])null);
		}
		catch (Throwable thrown)
		{
			// Reflection errors such as InvocationTargetException are rethrown as they are, not
			// unwrapped.
			throw sneakyThrow(thrown);
		}
	}

	@Override
	public final String toString()
	{
		return this.type.getName();
	}

	// rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
	{
		throw (T)thrown;
	}
}
