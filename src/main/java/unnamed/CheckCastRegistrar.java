/*
 * Singleton encoder whose static initializer nests four bindings of ProtoTarget with tags 1 to 4,
 * wraps the result as unmodifiable and keeps no reference to it. Its checkCast never returns
 * normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class CheckCastRegistrar implements Encoder {
    public static final CheckCastRegistrar INSTANCE;

    static {
        CheckCastRegistrar checkCastRegistrar = new CheckCastRegistrar();
        INSTANCE = checkCastRegistrar;
        Class<ProtoTarget> innermost = ProtoTarget.class;
        Class<ProtoTarget> inner = ProtoTarget.class;
        Class<ProtoTarget> outer = ProtoTarget.class;
        Class<ProtoTarget> outermost = ProtoTarget.class;
        UnmodifiableMaps.makeUnmodifiable(ClassMapping.bind(outermost, ChainedBinder.withTag(ClassMapping.bind(outer, ChainedBinder.withTag(ClassMapping.bind(inner, ChainedBinder.withTag(ClassMapping.bind(innermost, new FieldTag(1)), 2)), 3)), 4)));
    }

    @Override 
    public final void checkCast(Object value, Object context) {
        // Both branches throw: a null value ends in the NullPointerException from throw null after
        // the context cast, and any non-null value ends in a ClassCastException.
        if (value == null) {
            ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) context;
            throw null;
        }
        throw new ClassCastException();
    }
}
