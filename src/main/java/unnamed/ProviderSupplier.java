/*
 * Returns, on each invoke, the mp2 got from owner.f.get().
 */
package unnamed;

public final class ProviderSupplier implements k26 {
  public final sie owner;

  public ProviderSupplier(sie owner) {
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    return (mp2) owner.f.get();
  }
}
