package unnamed;

/**
 * Told when a detection model has finished initialising, or failed to.
 */
public interface InitCallback {

    void onSuccess();

    void onFailure(Throwable throwable);
}
