/*
 * Abstract handler with an owner reference, told when a lifecycle observer enters or exits.
 */
package unnamed;

public abstract class EventHandler {
    public ReferenceHolder owner;

    public abstract void onExit(LifecycleObserver lifecycleObserver);

    public abstract void onEnter(LifecycleObserver lifecycleObserver);
}
