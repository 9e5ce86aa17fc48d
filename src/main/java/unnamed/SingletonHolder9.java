package unnamed;

/** Holder of a singleton instance of an object. */
public final class SingletonHolder9 {

  public static final SingletonHolder9 INSTANCE = new SingletonHolder9();

}
