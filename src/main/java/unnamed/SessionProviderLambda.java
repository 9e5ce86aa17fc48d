/*
 * Supplier whose every invoke returns a new ReadOnlyStateSource around the owner's same
 * mutableStateFlow.
 */
package unnamed;

public final class SessionProviderLambda implements Supplier {
    public final StateFlowOwner owner;

    public SessionProviderLambda(StateFlowOwner stateFlowOwner) {
        this.owner = stateFlowOwner;
    }

    @Override // unnamed.Supplier
    public final Object invoke() {
        MutableStateSource state = this.owner.mutableStateFlow;
        return new ReadOnlyStateSource(state);
    }
}
