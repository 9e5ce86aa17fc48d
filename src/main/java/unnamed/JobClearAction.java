package unnamed;

import kotlin.Unit;

public final class JobClearAction implements Transformer3 {
    public final JobHolder owner;

    public JobClearAction(JobHolder owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object th) {
        owner.job = null;
        return Unit.INSTANCE;
    }
}
