package unnamed;

public final class ProtoMessage16 extends GeneratedMessage {

  private static final ProtoMessage16 DEFAULT_INSTANCE = new ProtoMessage16();

  private int bitFlags;
  private MessageConfig payload;
  private long endTimeMicros;
  private long startTimeMicros;
  private String name = "";

  static {
    GeneratedMessage.registerDefaultInstance(ProtoMessage16.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int what, GeneratedMessage obj) {
    int availableOffset = what - 1;
    switch (availableOffset) {
      case 2:
        return new ProtoMessageInfo(ProtoMessage16.DEFAULT_INSTANCE,
            "",
            new Object[]{"", "", "", "", ""});
      case 3:
        return new ProtoMessage16();
      case 4:
        return new ProtoDefaultWrapper(ProtoMessage16.DEFAULT_INSTANCE);
      case 5:
        return ProtoMessage16.DEFAULT_INSTANCE;
    }
    return null;
  }
}
