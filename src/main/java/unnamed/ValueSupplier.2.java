package unnamed;

/**
 * Interface that allows for providing a value.
 */
public interface ValueSupplier {

  /**
   * Returns the value.
   *
   * @return the value
   */
  Object get();
}
