/*
 * Adds nothing to pvn; its constructor only passes the uvn instance on.
 */
package unnamed;

public final class WrappedVnRequest extends pvn {
	public WrappedVnRequest(uvn instance) {
		super(instance);
	}
}
