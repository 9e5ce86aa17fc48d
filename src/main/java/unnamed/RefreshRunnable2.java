/*
 * On each run, dispatches a new RefreshTask for the environment through its dispatcher.
 */
package unnamed;

public final class RefreshRunnable2 implements Runnable {
    public final ComponentEnvironment environment;

    public RefreshRunnable2(ComponentEnvironment component) {
        this.environment = component;
    }

    @Override
    public final void run() {
        ComponentEnvironment component = this.environment;
        // A fresh task is created on every run.
        component.dispatcher.dispatch(new RefreshTask(component));
    }
}
