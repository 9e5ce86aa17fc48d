/*
 * RequestBase subclass that only forwards its wnn message to the superclass.
 */
package unnamed;

public final class DelegatingWrapper2 extends RequestBase {
	public DelegatingWrapper2(wnn message) {
		super(message);
	}
}
