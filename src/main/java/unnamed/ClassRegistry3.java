/*
 * Registers a type description for Option and provides an encoder whose bind never returns
 * normally. The static block nests ClassPair/IndexPair entries indexed 12 down to 1 and passes the
 * chain to Types.safeValueOf, discarding its result.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassRegistry3
implements Encoder {
    public static final ClassRegistry3 INSTANCE = new ClassRegistry3();

    static {
        Types.safeValueOf(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class,
                IndexPair.of(ClassPair.of(Option.class, new OptionFieldOptions(1)),
                2)), 3)), 4)), 5)), 6)), 7)), 8)), 9)), 10)), 11)), 12)));
    }

    @Override
    public final void bind(Object value, Object context) {
        // A null value ends in a NullPointerException and any other value in a ClassCastException.
        if (value == null) {
            ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
