/*
 * Deferred action: each invoke adds one more LifecycleObserver2 for the owner and returns
 * UnitObject.INSTANCE.
 */
package unnamed;

/** Registers a lifecycle observer on the owner. */
public final class LifecycleCallback implements Supplier {
  public final ObserverHost owner;

  public LifecycleCallback(ObserverHost owner) {
    this.owner = owner;
  }

  @Override
  public final Object invoke() {
    ObserverHost owner = this.owner;
    owner.getLifecycle().addObserver(new LifecycleObserver2(owner));
    return UnitObject.INSTANCE;
  }
}
