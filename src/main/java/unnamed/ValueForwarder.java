/*
 * Collector step that passes each emitted FlagValue to a FlagStore, tagged with the FlagSource
 * this forwarder was built for.
 */
package unnamed;

public final class ValueForwarder implements EmitTarget {
    public final FlagStore collector;
    public final FlagSource flagSource;

    public ValueForwarder(FlagStore collector, FlagSource flagSource) {
        this.collector = collector;
        this.flagSource = flagSource;
    }

    @Override // EmitTarget
    public final Object emit(Object obj, Continuation2 continuation2) {
        FlagValue flagValue = (FlagValue) obj;
        this.collector.update(this.flagSource, flagValue);
        return UnitObject.INSTANCE;
    }
}
