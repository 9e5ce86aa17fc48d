/*
 * Wraps one AbstractImmutableList2 as a Payloadable value whose equality, hash and text form come
 * only from that list. A null list is allowed: two Payloads with null lists are equal, and both
 * hash to 0.
 */
package unnamed;

public final class Payload implements Payloadable {
    public final AbstractImmutableList2 payload;

    public Payload(AbstractImmutableList2 abstractImmutableList2) {
        this.payload = abstractImmutableList2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Payload)) {
            return false;
        }
        // ObjectEquality.areEqual compares the two payloads, with null on either side.
        return ObjectEquality.areEqual(this.payload, ((Payload) obj).payload);
    }

    @Override
    public final int hashCode() {
        AbstractImmutableList2 abstractImmutableList2 = this.payload;
        if (abstractImmutableList2 == null) {
            // A null payload hashes to 0, so Payloads that equals treats as equal also share a
            // hash code.
            return 0;
        }
        return abstractImmutableList2.hashCode();
    }

    @Override
    public final String toString() {
        return "Payload(payload=" + this.payload + ")";
    }
}
