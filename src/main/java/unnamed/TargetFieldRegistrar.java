/*
 * Singleton Encoder whose encode accepts no value. Its static initializer builds nested
 * TargetEntryBuilder entries for EncodedTarget, tagged with indices 1 to 21, and passes the
 * outermost result to UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

public final class TargetFieldRegistrar implements Encoder {
    /**
     * Static initializers run in textual order, so this instance is assigned before the static
     * block below runs.
     */
    public static final TargetFieldRegistrar instance = new TargetFieldRegistrar();

    // No value can be encoded here: null fails with a NullPointerException, anything else with a ClassCastException.
    @Override
    public final void encode(Object value, Object context) {
        if (value == null) {
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        // Read from the inside out: the innermost entry uses ProtobufTagImpl(1), and each
        // enclosing withIndex adds the next index. The outermost call therefore carries 21, and
        // the chain covers 1 to 21 in order.
        UnmodifiableMaps.makeUnmodifiable(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, TargetIndexBuilder.withIndex(
                TargetEntryBuilder.forClass(EncodedTarget.class, new ProtobufTagImpl(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)), 13)), 14)), 15)), 16)), 17)), 18)), 19)), 20)), 21)));
    }
}
