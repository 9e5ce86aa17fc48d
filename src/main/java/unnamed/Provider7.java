package unnamed;

/**
 * Implementations decide whether get builds a new object or returns a stored one.
 */
public interface Provider7 {

  /** Returns the encapsulated object. */
  Object get();
}
