/*
 * Lite message type whose newMessage switches on an operation code and returns its schema info, a
 * new instance, a builder or the shared default instance.
 */
package unnamed;

public final class ProtoMessage22 extends LiteMessageBase {
  private static final ProtoMessage22 DEFAULT_INSTANCE;
  private int zzb;
  private int zzd;
  private int zzg;
  private ProtoList2 zze = ProtoLists.EMPTY;
  /**
   * zzf starts as the same empty list object as zze, because its initializer copies zze's
   * reference.
   */
  private ProtoList2 zzf = zze;

  static {
    ProtoMessage22 message = new ProtoMessage22();
    DEFAULT_INSTANCE = message;
    LiteMessageBase.register(ProtoMessage22.class, message);
  }

  @Override
  public final Object newMessage(int methodToInvoke, LiteMessageBase arg) {
    // One is subtracted first, so code 3 gives the schema info, 4 a new message, 5 a builder and 6
    // the default instance; any other code returns null.
    switch (methodToInvoke - 1) {
      case 2:
        Object[] fieldInfos = {
            "",
            "",
            FieldVerifier.INSTANCE,
            "",
            ProtoMessage5.class,
            "",
            ProtoMessage5.class,
            "",};
        return new ProtoMessageInfo(
            DEFAULT_INSTANCE,
            "",
            fieldInfos);
      case 3:
        return new ProtoMessage22();
      case 4:
        return new MessageBuilder8(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        return null;
    }
  }
}
