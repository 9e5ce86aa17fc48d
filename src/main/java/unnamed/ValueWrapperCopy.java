/*
 * Wraps a GeneratedMessage3. createSession returns the state passed to the constructor, and clone
 * returns copy().
 */
package unnamed;

public final class ValueWrapperCopy extends AbstractMessage2 implements SessionFactory {
  @Override
  public final GeneratedMessage3 createSession() {
    return state;
  }

  @Override
  public final Object clone() {
    return copy();
  }

  public ValueWrapperCopy(GeneratedMessage3 state) {
    super(state);
  }
}
