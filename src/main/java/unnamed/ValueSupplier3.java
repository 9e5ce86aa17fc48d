package unnamed;

/** Produces instances of {@code T}. */
public interface ValueSupplier3<T> {

  /** Returns an instance. */
  T get();
}
