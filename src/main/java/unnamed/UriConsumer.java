/*
 * Stores each accepted value as the target's outputUri; a non-Uri value throws ClassCastException,
 * and null is stored as null.
 */
package unnamed;

import android.net.Uri;

public final class UriConsumer implements ValueConsumer {
    public final SessionOwner target;

    public UriConsumer(SessionOwner target) {
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        this.target.outputUri = (Uri) obj;
    }
}
