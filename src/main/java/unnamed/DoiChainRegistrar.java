/*
 * Exposes one shared Encoder whose encode always throws: throw null gives a NullPointerException
 * for a null value, and any other value gets a ClassCastException. Its static initializer builds a
 * ConfigAnnotation type around ProtobufAnnotation(1), wraps it with AnnotationFactory.create, and
 * passes the outer result to UnmodifiableMaps.makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class DoiChainRegistrar implements Encoder
{
	public static final DoiChainRegistrar INSTANCE;

	static {
		INSTANCE = new DoiChainRegistrar();
		// Four nested ConfigAnnotation levels, tagged 2, 3 and 4 around the innermost one.
		UnmodifiableMaps.makeUnmodifiable(TypeBuilder.build(ConfigAnnotation.class,
				AnnotationFactory.create(TypeBuilder.build(ConfigAnnotation.class,
						AnnotationFactory.create(TypeBuilder.build(ConfigAnnotation.class,
								AnnotationFactory.create(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)), 4)));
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
