/*
 * Contract for a stream source that is opened by URL and index with a continuation and can report
 * whether it is connected.
 */
package unnamed;

public interface StreamSource {
    Object open(String url, int index, Continuation2 continuation);

    boolean isConnected();
}
