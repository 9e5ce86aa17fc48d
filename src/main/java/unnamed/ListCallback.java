package unnamed;

import java.util.List;

// Listener for a list operation.

public interface ListCallback {
    /**
     * May throw GeneralError to report failure to the caller.
     */
    void onResult(List object) throws GeneralError;
}
