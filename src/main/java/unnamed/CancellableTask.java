/*
 * A cancellable unit of work that exposes its source and result sink.
 */
package unnamed;

public interface CancellableTask {
    TaskSource getSource();

    Sink getResult();

    void cancel();
}
