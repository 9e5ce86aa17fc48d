package unnamed;

/** Provides a new SessionHolder on each call. */
public final class ObjectFactory4 implements Provider2 {

	@Override
	public final Object get() {
		return new SessionHolder();
	}
}
