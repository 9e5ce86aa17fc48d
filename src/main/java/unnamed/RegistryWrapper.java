/*
 * Holds one type-adapter registry reference and adds no behavior of its own.
 */
package unnamed;

public final class RegistryWrapper {

  public final TypeAdapterRegistry2 delegate;

  public RegistryWrapper(TypeAdapterRegistry2 delegate) {
    this.delegate = delegate;
  }
}
