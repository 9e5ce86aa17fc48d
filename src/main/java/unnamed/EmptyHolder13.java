package unnamed;

/** An empty class with a single shared instance. */
public final class EmptyHolder13 {

  /**
   * Created once when the class initializes; it carries no state.
   */
  public static final EmptyHolder13 INSTANCE = new EmptyHolder13();

}
