package unnamed;

import android.content.Intent;

/**
 * Supplies an intent to be handled and is told when handling is done.
 */
public interface IntentHost {

    /**
     * Returns the current {@link Intent} associated with this host.
     */
    Intent getIntent();

    /**
     * Marks the current intent as completed.
     */
    void complete();
}
