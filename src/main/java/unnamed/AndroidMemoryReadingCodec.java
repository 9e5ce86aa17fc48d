package unnamed;

public final class AndroidMemoryReadingCodec implements Encoder {
	/**
	 * Shared single instance, since the codec holds no per-use state.
	 */
	public static final AndroidMemoryReadingCodec INSTANCE = new AndroidMemoryReadingCodec();

	static {
		// Registers the AndroidMemoryReading type reference once, when this class is first loaded.
		Class<AndroidMemoryReading> type = AndroidMemoryReading.class;
		TypeRegistry.register(TypeRefs.of(AndroidMemoryReading.class, TypeArgs.wrap(TypeRefs.of(type, new TypeArgument(1)), 2)));
	}

	@Override
	public final void encode(Object obj, Object obj2) {
		// Every input fails: null with a NullPointerException, anything else with a ClassCastException.
		if (obj == null) {
			jw9 context = (jw9) obj2;
			throw null;
		}
		throw new ClassCastException();
	}
}
