/*
 * Generated message with five private fields. Its static initialiser creates and registers the
 * shared default instance. dynamicMethod subtracts one from the code and then dispatches: 2 gives
 * the message info, 3 a fresh instance, 4 a builder over the default, and 5 the default itself.
 * Other codes return null.
 */
package unnamed;

public final class VersionedMessage extends GeneratedMessage {
  private static final VersionedMessage DEFAULT_INSTANCE;

  static {
    VersionedMessage versionedMessage = new VersionedMessage();
    DEFAULT_INSTANCE = versionedMessage;
    GeneratedMessage.registerDefaultInstance(VersionedMessage.class, versionedMessage);
  }

  private int zzb;
  private long zzd;
  private boolean zze;
  private long zzf;
  private boolean zzg;

  @Override
  public final Object dynamicMethod(int methodToInvoke, GeneratedMessage arg1) {
    Object ret = null;
    // Example: a request of 4 becomes case 3 and returns a new VersionedMessage.
    int method = methodToInvoke - 1;
    switch (method) {
      case 2:
        Object[] objectinfo = {"", "","","",""};
        ret = new ProtoMessageInfo(DEFAULT_INSTANCE,"",objectinfo);
        break;
      case 3:
        ret = new VersionedMessage();
        break;
      case 4:
        ret = new MessageBuilder(DEFAULT_INSTANCE);
        break;
      case 5:
        ret = DEFAULT_INSTANCE;
        break;
      default:
        break;
    }
    return ret;
  }
}
