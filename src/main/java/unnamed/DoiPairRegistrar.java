/*
 * Provides one shared Encoder whose encode always throws, NullPointerException for null and
 * ClassCastException otherwise. Its static initializer wraps a ConfigAnnotation around
 * ProtobufAnnotation(1) through AnnotationFactory.create and hands the outermost type to
 * UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class DoiPairRegistrar implements Encoder
{
	public static final DoiPairRegistrar INSTANCE;

	static {
		INSTANCE = new DoiPairRegistrar();
		// Three nested ConfigAnnotation levels, tagged 2 and 3 around the innermost one.
		UnmodifiableMaps.makeUnmodifiable(TypeBuilder.build(ConfigAnnotation.class,
				AnnotationFactory.create(TypeBuilder.build(ConfigAnnotation.class,
						AnnotationFactory.create(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)));
	}

	@Override
	public final void encode(final Object value, final Object context) {
		if (value == null) {
			ObjectEncoderContext encoderContext = (ObjectEncoderContext) context;
			throw null;
		}
		throw new ClassCastException();
	}
}
