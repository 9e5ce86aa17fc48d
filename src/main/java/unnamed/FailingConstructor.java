/*
 * Object constructor whose `construct` throws a `ConstructionException` with the message stored at
 * creation, on every call.
 */
package unnamed;

import com.google.gson.internal.ObjectConstructor;

public final class FailingConstructor implements ObjectConstructor {
    public final String message;

    public FailingConstructor(String message) {
        this.message = message;
    }

    @Override
    public final Object construct() {
        throw new ConstructionException(this.message);
    }
}
