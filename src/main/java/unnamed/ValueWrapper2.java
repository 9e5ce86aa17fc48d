/*
 * Message wrapper whose createSession returns the wrapped state and whose clone delegates to copy.
 */
package unnamed;

public final class ValueWrapper2 extends AbstractMessage2 implements SessionFactory {
  @Override
  public final GeneratedMessage3 createSession() {
    return state;
  }

  @Override
  public final Object clone() {
    return copy();
  }

  public ValueWrapper2(GeneratedMessage3 state) {
    super(state);
  }
}
