package unnamed;

/**
 * Clears the owner's job when invoked with a completion cause.
 */
public final class ResetJobHandler implements ContextInvoker {
    public final CoroutineOwner owner;

    public ResetJobHandler(CoroutineOwner owner) {
        this.owner = owner;
    }

    @Override
    public Object invoke(Object throwable_) {
        // The cause is ignored, so the job is cleared on any completion, normal or failed.
        Throwable ignore = (Throwable) throwable_;
        owner.job = null;
        return UnitObject.INSTANCE;
    }
}
