/*
 * Builds a descriptor chain in the static initializer and passes it to
 * UnmodifiableMaps.makeUnmodifiable. The class exposes one shared instance as an Encoder whose
 * encode never returns normally.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class DescriptorConverter implements Encoder {

	public static final DescriptorConverter INSTANCE =
			new DescriptorConverter();

	static {
		// The innermost descriptor carries IntMarker(1), and each outer layer wraps the previous
		// one with tags 2, 3, 4 and 5 in turn.
		UnmodifiableMaps.makeUnmodifiable(
				ClassDescriptor.create(ProtoKey.class,
						FieldBuilder.tagged(
								ClassDescriptor.create(ProtoKey.class,
										FieldBuilder.tagged(
												ClassDescriptor.create(ProtoKey.class,
														FieldBuilder.tagged(
																ClassDescriptor.create(
																		ProtoKey.class,
																		FieldBuilder.tagged(
																				ClassDescriptor.create(
																						ProtoKey.class,
																						new IntMarker(
																								1)),
																				2)),
																3)),
												4)),
								5)));
	}

	@Override
	public final void encode(Object obj, Object obj2) {
		if (obj == null) {
			ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
			throw null;
		}
		throw new ClassCastException();
	}
}
