/*
 * Encodes Option values. The class initializer builds an unmodifiable property map through
 * UnmodifiableMaps, and encode never completes normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class OptionEncoder implements Encoder {
    public static final OptionEncoder INSTANCE = new OptionEncoder();

    static {
        Class<Option> optionClass = Option.class;
        Class<Option> optionClass1 = Option.class;
        Class<Option> optionClass2 = Option.class;
        Class<Option> optionClass3 = Option.class;
        Class<Option> optionClass4 = Option.class;
        // The innermost call wraps new OptionFieldOptions(1); each enclosing OptionProperties.with
        // is chained through OptionTags.next with 2, 3, 4, 5 and then 6.
        UnmodifiableMaps.makeUnmodifiable(OptionProperties.with(Option.class,
                OptionTags.next(OptionProperties.with(optionClass4,
                OptionTags.next(OptionProperties.with(optionClass3,
                OptionTags.next(OptionProperties.with(optionClass2,
                OptionTags.next(OptionProperties.with(optionClass1,
                OptionTags.next(OptionProperties.with(optionClass, new OptionFieldOptions(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void encode(Object trace, Object encoder) {
        // A null trace casts encoder to ObjectEncoderContext and then reaches throw null, raising
        // NullPointerException; any other trace raises ClassCastException.
        if (trace == null) {
            ObjectEncoderContext context = (ObjectEncoderContext) encoder;
            throw null;
        }
        throw new ClassCastException();
    }
}
