/*
 * Callback contract that receives either a failure throwable or a loaded emoji metadata
 * repository.
 */
package unnamed;

public abstract class ResultCallback6 {
    public abstract void onFailure(Throwable throwable);
    public abstract void onSuccess(EmojiMetadataRepo repository);
}
