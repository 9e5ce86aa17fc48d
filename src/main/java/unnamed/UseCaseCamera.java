/*
 * Bundles a use-case config, state and control with three component providers into one camera
 * instance carrying a numeric id. The session, camera and provider values are each held in a
 * LazyValue wrapping a supplier that is handed this instance. The id also names the instance in
 * toString.
 */
package unnamed;

public final class UseCaseCamera {
    public final UseCaseConfig config;
    public final UseCaseState state;
    public final UseCaseControl control;
    public final ComponentProvider primaryProvider;
    public final ComponentProvider secondaryProvider;
    public final ComponentProvider tertiaryProvider;
    public final int instanceId;
    public final AtomicFlag instanceGuard;
    public final LazyValue lazySession;
    public final LazyValue lazyCamera;
    public final LazyValue lazyProvider;
    public UseCaseCamera(UseCaseConfig useCaseConfig, UseCaseState useCaseState, UseCaseControl useCaseControl, ComponentProvider firstProvider, ComponentProvider secondProvider, ComponentProvider thirdProvider) {
        // These getClass calls throw NullPointerException on any null argument before any field is
        // assigned.
        useCaseConfig.getClass();
        useCaseState.getClass();
        useCaseControl.getClass();
        firstProvider.getClass();
        secondProvider.getClass();
        thirdProvider.getClass();
        this.config = useCaseConfig;
        this.state = useCaseState;
        this.control = useCaseControl;
        this.primaryProvider = firstProvider;
        this.secondaryProvider = secondProvider;
        this.tertiaryProvider = thirdProvider;
        // Each camera instance takes the next id from the shared counter
        this.instanceId = Counter2.UPDATER.incrementAndGet(OptionalDefaults.DEFAULT_KEY);
        this.instanceGuard = StateFlows.atomicOf(false);
        if (DebugLog.isEnabled("CXCP")) {
            toString();
        }
        // The suppliers receive this before the constructor has finished, so all fields they might
        // read are assigned above.
        this.lazySession = new LazyValue(new SessionSupplier2(this));
        this.lazyCamera = new LazyValue(new CameraSupplier(this));
        this.lazyProvider = new LazyValue(new ProviderSupplier(this));
    }
    @Override
    public final String toString() {
        return MessageFormatter2.format(this.instanceId, "UseCaseCamera-");
    }
}
