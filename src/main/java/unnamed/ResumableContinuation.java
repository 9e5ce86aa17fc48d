package unnamed;

public final class ResumableContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public StepData savedStep;
    public Long savedLong;
    public PendingState savedState;
    public byte savedByte;
    public final StateMachine stateMachine;

    public ResumableContinuation(StateMachine stateMachine, ContinuationBase circuitBreakerContinuation) {
        super(circuitBreakerContinuation);
        this.stateMachine = stateMachine;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        this.result = o;
        // The set high bit tells execute it is being resumed with this continuation; the other
        // arguments are placeholders.
        this.label |= 0x80000000;
        return this.stateMachine.execute(null, null, 0, null, null, this);
    }
}
