/*
 * Singleton whose static block builds a field descriptor for a TagAnnotation numbered 2. Every
 * call to its a method ends by throwing: NullPointerException when data is null,
 * ClassCastException otherwise.
 */
package unnamed;

public final class ServiceRegistrar implements iw9 {

	public static final ServiceRegistrar INSTANCE = new ServiceRegistrar();

	static {
		FieldDescriptors.create(TypedEntries.entry(TagAnnotation.class,
				TagValues.withNumber(TypedEntries.entry(TagAnnotation.class, new TagAnnotationImpl(1)), 2)));
	}

	@Override
	public void a(Object data, Object context) {
		if (data == null) {
			jw9 encoderContext = (jw9) context;
			throw null;
		}
		throw new ClassCastException();
	}

}
