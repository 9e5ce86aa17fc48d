/*
 * Supplies a shared Encoder whose encode call never returns normally; class initialization first
 * builds a nested chain of ConfigAnnotation entries tagged 1 through 5.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ConfigAnnotationSchemaRegistrar implements Encoder {
	public static final ConfigAnnotationSchemaRegistrar INSTANCE = new ConfigAnnotationSchemaRegistrar();

	static {
		// Builds the nested schema entries; the result is not kept
		Mappings.makeUnmodifiable(ClassEntries.forClass(ConfigAnnotation.class, Tags.withTag(ClassEntries.forClass(ConfigAnnotation.class, Tags.withTag(ClassEntries.forClass(ConfigAnnotation.class, Tags.withTag(ClassEntries.forClass(ConfigAnnotation.class, Tags.withTag(ClassEntries.forClass(ConfigAnnotation.class, new ProtobufAnnotation(1)), 2)), 3)), 4)), 5)));
	}

	@Override
	public final void encode(final Object value, final Object arg) {
		if(value == null) {
			// An arg that is not an ObjectEncoderContext fails here with ClassCastException before
			// the throw below.
			final ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext)arg;
			// Throwing null raises a NullPointerException.
			throw null;
		}
		throw new ClassCastException();
	}
}
