package unnamed;

/**
 * Interface that allows for providing a value.
 */
public interface Provider3 {

  /**
   * Returns the value.
   *
   * @return the value
   */
  Object get();
}
