/*
 * Holds a shared encoder whose encode never returns normally, plus a static block that builds
 * CodecPlan class configuration when the class loads.
 */
package unnamed;

/**
 * An encoder for {@link CodecPlan} that fails whenever it is invoked.
 */
public final class ErrorThrowingAdapter implements TypedEncoder {
	public static final ErrorThrowingAdapter INSTANCE;

	@Override
	public final void encode(Object inObject, Object outContext) {
		// A null input throws NullPointerException through throw null; any other input throws
		// ClassCastException.
		if(inObject == null) {
			EncodingContext output = (EncodingContext) outContext;
			throw null;
		}

		throw new ClassCastException();
	}

	static {
		INSTANCE = new ErrorThrowingAdapter();
		Class<CodecPlan> marker = CodecPlan.class;

		ClassBuilder builder = ClassBuilder.create(marker, new ConfigBuilder2(1));

		UnmodifiableMaps.makeUnmodifiable(ClassBuilder.create(CodecPlan.class, ConfigRegistry.withIndex(builder, 2)));
	}
}
