/*
 * ScopedSessionBase subclass with a no-argument constructor and one that passes its argument to
 * the superclass.
 */
package unnamed;

public final class LegacyParcelableBase extends ScopedSessionBase {

	public LegacyParcelableBase(mcf windowInsets) {
		super(windowInsets);
	}

	public LegacyParcelableBase() {
	}

}
