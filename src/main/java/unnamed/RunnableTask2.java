/*
 * Runnable adapter that calls execute on the held DeferredAction each time run is called.
 */
package unnamed;

public final class RunnableTask2 implements Runnable {
    public final DeferredAction action;

    public RunnableTask2(DeferredAction task) {
        this.action = task;
    }

    @Override
    public final void run() {
        this.action.execute();
    }
}
