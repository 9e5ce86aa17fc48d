/*
 * A Runnable that removes one CompletionState from its AudioEncoder's completionStates when run,
 * which lets the removal be posted for later.
 */
package unnamed;

public final class ListRemovalTask implements Runnable
{
    public final AudioEncoder owner;
    public final CompletionState item;

    public ListRemovalTask(AudioEncoder owner, CompletionState item)
    {
        this.owner = owner;
        this.item = item;
    }
    @Override
    public void run()
    {
        this.owner.completionStates.remove(this.item);
    }
}
