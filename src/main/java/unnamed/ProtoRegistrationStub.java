/*
 * Adapter singleton whose static initializer registers a single-entry map pairing EventType with
 * FieldInfo(1). encode never returns normally: null input throws through throw null, and anything
 * else throws ClassCastException.
 */
package unnamed;

public final class ProtoRegistrationStub implements Adapter {
  public static final ProtoRegistrationStub INSTANCE = new ProtoRegistrationStub();

  @Override
  public final void encode(Object obj, Object writer) {
    if (obj == null) {
      ArgsHolder arg = (ArgsHolder) writer;
      throw null;
    }
    throw new ClassCastException();
  }

  public ProtoRegistrationStub() {
  }

  static {
    Registry.register(ClassHelper.createSingleEntryMap(EventType.class,
        new FieldInfo(1)));
  }
}
