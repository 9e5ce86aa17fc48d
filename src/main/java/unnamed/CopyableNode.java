/*
 * Acts as a session factory that hands out the inherited session field, while clone delegates to
 * copy().
 */
package unnamed;

public final class CopyableNode extends AbstractMessage2 implements SessionFactory {

	public CopyableNode(GeneratedMessage3 copyableSession) {
		super(copyableSession);
	}

	@Override
	public final GeneratedMessage3 createSession() {
		return session;
	}

	@Override
	public final Object clone() {
		return copy();
	}
}
