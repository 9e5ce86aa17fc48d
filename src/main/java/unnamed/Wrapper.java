/*
 * Adapts a GeneratedMessage3 as a SessionFactory: createSession returns the message field
 * inherited from AbstractMessage2, and clone delegates to duplicate.
 */
package unnamed;

public final class Wrapper extends AbstractMessage2 implements SessionFactory {
	public Wrapper(GeneratedMessage3 message) {
		super(message);
	}

	@Override
	public final GeneratedMessage3 createSession() {
		return message;
	}

	@Override
	public final Object clone() {
		return this.duplicate();
	}
}
