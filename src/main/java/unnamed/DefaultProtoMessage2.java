/*
 * Defines a lite protobuf message whose dynamicMethod answers runtime requests by number, all
 * sharing one default instance that is created and registered when the class loads.
 */
package unnamed;

public final class DefaultProtoMessage2 extends GeneratedMessageLite {

  private static final DefaultProtoMessage2 DEFAULT_INSTANCE;
  private int bitField0;
  private ProtoMetadata metadata;
  private ProtoList3 entries = ProtoLists.EMPTY;

  @Override
  public final Object dynamicMethod(int methodToInvoke) {
    // Codes are shifted down by one: 1 returns byte 1, 3 the message info, 4 a new message, 5 a
    // MessageWrapper3 around the default, and 6 the default itself.
    switch (methodToInvoke - 1) {
      case 0:
        return (byte) 1;
      case 2:
        Object[] objects = new Object[]{
          "", "", MessageType.class, ""};
        DefaultProtoMessage2 instance = DEFAULT_INSTANCE;
        return new RawMessageInfo(instance, "", (Object[]) objects);
      case 3:
        return new DefaultProtoMessage2();
      case 4:
        return new MessageWrapper3(
            DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        // Code 2 and anything outside 1 to 6 end here with a NullPointerException.
        throw null;
    }
  }

  static {
    DefaultProtoMessage2 message = new DefaultProtoMessage2();
    DEFAULT_INSTANCE = message;
    GeneratedMessageLite.registerDefaultInstance(DefaultProtoMessage2.class, message);
  }
}
