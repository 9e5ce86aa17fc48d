/*
 * Lite protobuf message with two string fields and two nested-message fields. handleMethod answers
 * the runtime's numbered requests, and a single default instance is created and registered when
 * the class loads.
 */
package unnamed;

public final class ProtoDataMessage2 extends LiteMessage {
  private static final ProtoDataMessage2 DEFAULT_INSTANCE;
  private int bitField;
  private String value;
  private String label;
  private NestedProtoMessage fieldOne;
  private ProtoMessage15 fieldTwo;

  public ProtoDataMessage2() {
    this.value = "";
    this.label = "";
  }

  // Dispatches on the requested operation; unknown operations throw.
  @Override
  public final Object handleMethod(int i) {
    // The request is shifted down by one. For example, 1 returns the byte 1, 3 returns schema
    // info, 4 a new message, 5 a builder and 6 the shared default. A request of 2, or one outside
    // 1 to 6, reaches throw null.
    switch (i - 1) {
      case 0:
        return (byte) 1;

      case 2:
        return new MessageSchemaInfo(
                DEFAULT_INSTANCE,
                "",
                new Object[] {
                        "",
                        "",
                        "",
                        "",
                        "",
                });
      case 3:
        return new ProtoDataMessage2();
      case 4:
        return new MessageBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
    }
    throw null;
  }

  static {
    // Created before registration, so cases that return DEFAULT_INSTANCE never see null once the
    // class has loaded.
    DEFAULT_INSTANCE = new ProtoDataMessage2();
    LiteMessage.registerDefault(ProtoDataMessage2.class,
            DEFAULT_INSTANCE);
  }
}
