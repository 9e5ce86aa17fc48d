/*
 * Interface for a source that reports readiness and loads a result for a request with a
 * continuation.
 */
package unnamed;

public interface ResultProvider {
    boolean isReady();

    Object load(ResultRequest request, Continuation2 continuation);
}
