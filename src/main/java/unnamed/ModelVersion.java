/*
 * Message type with a single int field, version_, whose layout is described to the runtime by name
 * through MessageInfo. dynamicMethod answers runtime requests by code, supplying field info, new
 * instances, the default instance and a lazily created shared parser.
 */
package unnamed;

public final class ModelVersion extends GeneratedMessage3 {

  public static final int VERSION_FIELD_NUMBER = 1;
  private static final ModelVersion DEFAULT_INSTANCE;
  private static volatile Initializable PARSER;

  // Looked up by name through the message info below.
  private int version_;

  public final int getVersion() {
    return this.version_;
  }

  public static ModelVersion getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static ModelVersion parseFrom(CodedInput data,
      ExtensionRegistry2 extensionRegistry) {
    return (ModelVersion) GeneratedMessage3.parseMessage(DEFAULT_INSTANCE, data,
        extensionRegistry);
  }

  @Override
  public final Object dynamicMethod(int dynamicMethodCode) {
    // Codes are first mapped through MethodCodes.ordinal; ordinal 0 returns 1, and ordinal 1 or
    // anything above 6 reaches the default branch.
    switch (MethodCodes.ordinal(dynamicMethodCode)) {
      case 0:
        return (byte) 1;

      case 2:
        // The object array names version_, which is how the runtime reaches this private field.
        return new MessageInfo(DEFAULT_INSTANCE,
            "",
            new Object[]{"version_"});

      case 3:
        return new ModelVersion();

      case 4:
        return new ImmutableInstance(DEFAULT_INSTANCE);

      case 5:
        return DEFAULT_INSTANCE;

      case 6:
        // Double-checked locking: the volatile PARSER is read once outside the lock and again
        // inside it, so at most one StaticInitializer is created and published.
        Initializable parser = PARSER;
        if (parser == null) {

          synchronized (ModelVersion.class) {

            parser = PARSER;
            if (parser == null) {

              parser = new StaticInitializer();
              PARSER = parser;
            }
          }
        }
        return parser;

      default:
        throw null;
    }
  }

  static {
    // The default instance is created and registered at class load, before any dynamicMethod call
    // can return it.
    DEFAULT_INSTANCE = new ModelVersion();
    GeneratedMessage3.registerDefaultInstance(ModelVersion.class, DEFAULT_INSTANCE);
  }
}
