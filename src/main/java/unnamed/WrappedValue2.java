/*
 * Wraps a GeneratedMessage3. clone delegates to copy, and createSession returns the inherited
 * message field directly rather than a copy.
 */
package unnamed;

public final class WrappedValue2 extends AbstractMessage2 implements SessionFactory {

  public WrappedValue2(GeneratedMessage3 generatedMessage) {
    super(generatedMessage);
  }

  @Override
  public final Object clone() {
    return copy();
  }

  @Override
  public final GeneratedMessage3 createSession() {
    return message;
  }
}
