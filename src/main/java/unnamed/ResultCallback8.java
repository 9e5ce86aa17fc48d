/*
 * Callback with onSuccess for a result object and onFailure for a Throwable.
 */
package unnamed;

public interface ResultCallback8 {
    public abstract void onSuccess(Object object);

    public abstract void onFailure(Throwable throwable);
}
