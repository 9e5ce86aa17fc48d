package unnamed;

import kotlin.jvm.functions.Function0;

public final class UnitActionWrapper implements Function0 {
    public final Function0 action;

    public UnitActionWrapper(Function0 supplier) {
        this.action = supplier;
    }

    /**
     * Runs the wrapped action, discards its result and always returns UnitObject.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        this.action.invoke();
        return UnitObject.INSTANCE;
    }
}
