/*
 * Forwards each value to a delegate that must be assigned first; accept throws
 * NullPointerException while the delegate is null.
 */
package unnamed;

import java.util.Objects;

public final class NonNullConsumer implements ValueConsumer {
    public ValueConsumer delegate;

    @Override
    public final void accept(Object value) {
        Objects.requireNonNull(this.delegate);
        this.delegate.accept(value);
    }
}
