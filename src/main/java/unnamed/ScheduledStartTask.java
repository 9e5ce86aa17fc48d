/*
 * A BaseTask that, when executed, submits the task's value to its context handler with argument 1.
 */
package unnamed;

public final class ScheduledStartTask extends BaseTask {
    public final TaskContext context;

    public ScheduledStartTask(TaskContext taskContext) {
        super(taskContext, false);
        this.context = taskContext;
    }

    @Override
    public final void execute() throws TaskException {
        context.handler.submit(getValue(), 1);
    }
}
