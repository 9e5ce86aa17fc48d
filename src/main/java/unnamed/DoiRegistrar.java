/*
 * Single shared Encoder whose encode always throws, NullPointerException on null and
 * ClassCastException otherwise. Initialization passes a single-level ConfigAnnotation type to
 * makeUnmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class DoiRegistrar implements Encoder
{
	public static final DoiRegistrar INSTANCE;

	static {
		INSTANCE = new DoiRegistrar();
		UnmodifiableMaps.makeUnmodifiable(TypeBuilder.build(ConfigAnnotation.class, new ProtobufAnnotation(1)));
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
