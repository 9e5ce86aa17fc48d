package unnamed;

/**
 * Callback that receives a {@link WebcamResult}.
 */
public abstract class WebcamResultHandler {

    /**
     * Receives each delivered result; this class sets no threading or null rules.
     */
    public abstract void onResult(WebcamResult result);
}
