/*
 * Callback that receives a resumable handle together with an int index.
 */
package unnamed;

public interface IndexedConsumer {
    public void accept(ResumableHandle handle, int index);
}
