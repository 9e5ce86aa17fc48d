package unnamed;

public abstract class Defaults2 {
  /**
   * Always zero. It is set in the block that also initialises SharedDefaults.
   */
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
    // Reading the field makes sure its class is initialised.
    int shared = SharedDefaults.value;
  }
}
