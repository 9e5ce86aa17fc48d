/*
 * Lite message with a label, count, score, item list and bit field, which registers one shared
 * default instance when the class loads and answers runtime requests through dynamicMethod.
 */
package unnamed;

public final class ProtoMessage7 extends LiteMessage {
  private String label;
  private int count;
  private float score;
  private ProtoList items;
  private int bitField;
  private static final ProtoMessage7 DEFAULT_INSTANCE = new ProtoMessage7();
  static { LiteMessage.registerDefaultInstance(ProtoMessage7.class, DEFAULT_INSTANCE); }
  {
    // The instance initializer gives each new message an empty label and the shared empty list
    // instead of null.
    label = "";
    items = EmptyProtoList.INSTANCE;
  }

  // Dispatch by what - 1: 2 = message info, 3 = new instance, 4 = builder, 5 = default instance.
  @Override
  public final Object dynamicMethod(int what, LiteMessage obj) {
    switch (what - 1) {
      case 2:
        Object[] objArray =
            new Object[] {"", "", "", "", ""};
        return new ProtoMessageInfo(ProtoMessage7.DEFAULT_INSTANCE, "", objArray);

      case 3:
        return new ProtoMessage7();

      case 4:
        return new ServiceEventWrapper(ProtoMessage7.DEFAULT_INSTANCE);

      case 5:
        return DEFAULT_INSTANCE;

      // Any other code yields null; only what values 3 to 6 reach a case, for example what 4 gives
      // what - 1 = 3 and a new instance.
      default:
        return null;
    }
  }

}
