/*
 * Provides a singleton encoder whose register never returns normally. Class loading nests three
 * ClassDescriptor and FieldBuilder levels keyed by ProtoKey.class and makes the result
 * unmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ValueBindingRegistrar implements Encoder {

	public static final ValueBindingRegistrar INSTANCE = new ValueBindingRegistrar();

	static {
		UnmodifiableMaps.makeUnmodifiable(
				ClassDescriptor.of(
						ProtoKey.class,
						FieldBuilder.of(
								ClassDescriptor.of(
										ProtoKey.class,
										FieldBuilder.of(
												ClassDescriptor.of(
														ProtoKey.class, new IntMarker(1)),
												2)),
								3)));
	}

	@Override
	public final void register(Object obj, Object encoder) {
		// A null obj throws NullPointerException after the encoder cast; any other obj gets
		// ClassCastException.
		if (obj == null) {
			ObjectEncoderContext context = (ObjectEncoderContext) encoder;
			throw null;
		}
		throw new ClassCastException();
	}
}
