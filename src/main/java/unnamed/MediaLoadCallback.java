package unnamed;

import java.util.ArrayList;

/**
 * Receives the recordings a MediaListLoadTask found, or what stopped it.
 */
public interface MediaLoadCallback {
    void onSuccess(ArrayList items);

    void onError(Throwable error);
}
