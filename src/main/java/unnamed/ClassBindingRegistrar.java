/*
 * Provides a singleton encoder whose register never returns normally. When the class loads, it
 * builds a three-level nest of single-entry maps keyed by Option.class and makes it unmodifiable.
 */
package unnamed;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class ClassBindingRegistrar implements Encoder {

	public static final ClassBindingRegistrar INSTANCE = new ClassBindingRegistrar();

	static {
		UnmodifiableMaps.makeUnmodifiable(
				MapUtils2.createSingleEntryMap(
						Option.class,
						ImmutableMapFactory.create(
								MapUtils2.createSingleEntryMap(
										Option.class,
										ImmutableMapFactory.create(
												MapUtils2.createSingleEntryMap(
														Option.class, new OptionMarker(1)),
												2)),
								3)));
	}

	@Override
	public final void register(Object obj, Object encoder) {
		// A null obj first has encoder cast to ObjectEncoderContext, then throw null raises
		// NullPointerException; any other obj gets ClassCastException.
		if (obj == null) {
			ObjectEncoderContext context = (ObjectEncoderContext) encoder;
			throw null;
		}
		throw new ClassCastException();
	}
}
