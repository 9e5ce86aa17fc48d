/*
 * Wraps a GeneratedMessage3 so that createSession returns that same message, while clone delegates
 * to copyMessage.
 */
package unnamed;

public final class MessageWrapper2
    extends AbstractMessage2
    implements SessionFactory {
  public MessageWrapper2(GeneratedMessage3 message) {
    super(message);
  }

  @Override
  public final GeneratedMessage3 createSession() {
    return message;
  }

  @Override
  public final Object clone() {
    return this.copyMessage();
  }
}
