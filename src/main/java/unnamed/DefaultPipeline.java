/*
 * Pipeline with ordering 1 that runs three steps in order: ModeStep 2, PlainStep, then ModeStep 1.
 */
package unnamed;

/**
 * @noinspection SpellCheckingInspection
 */
public final class DefaultPipeline extends StepPipeline {
    public DefaultPipeline() {
        setOrdering(1);

        addStep(new ModeStep(2));
        addStep(new PlainStep());
        addStep(new ModeStep(1));
    }
}
