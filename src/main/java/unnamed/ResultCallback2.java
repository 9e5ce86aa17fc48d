package unnamed;

/**
 * Single-method callback that receives a ChangeEvent.
 */
public interface ResultCallback2 {
    void onResult(ChangeEvent changeEvent);
}
