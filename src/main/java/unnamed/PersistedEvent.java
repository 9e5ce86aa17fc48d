/*
 * Value object pairing a long id with a transport context and an event; equality, hash and string
 * form all use these three fields.
 */
package unnamed;

public final class PersistedEvent {
    public final ContextKeyProvider transportContext;
    public final Request2 event;
    public final long id;

    public PersistedEvent(long id, ContextKeyProvider transportContext, Request2 event) {
        this.id = id;
        this.transportContext = transportContext;
        this.event = event;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PersistedEvent)) {
            return false;
        }
        PersistedEvent persistedEvent = (PersistedEvent) obj;
        // Both fields are dereferenced directly, so a null context or event makes this throw.
        return this.id == persistedEvent.id && transportContext.equals(persistedEvent.transportContext) && event.equals(persistedEvent.event);
    }

    @Override
    public final int hashCode() {
        long j = this.id;
        // Folds the id's two 32-bit halves together, then mixes in each field using the multiplier
        // 1000003; for example, id 1 gives a first term of 1 ^ 1000003 = 1000002.
        return ((((int) (j ^ (j >>> 32))) ^ 1000003) * 1000003 ^ transportContext.hashCode()) * 1000003 ^ event.hashCode();
    }

    @Override
    public final String toString() {
        return "PersistedEvent{id=" + this.id + ", transportContext=" + transportContext + ", event=" + event + "}";
    }
}
