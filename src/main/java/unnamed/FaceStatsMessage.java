/*
 * Protobuf-lite style message with four int fields, one shared default instance registered at
 * class load, and a dynamicMethod dispatcher the runtime calls for schema info, instances and
 * builders.
 */
package unnamed;

/**
 * Generated lite message with four int fields.
 */
public final class FaceStatsMessage
    extends GeneratedMessage {

  private static final FaceStatsMessage DEFAULT_INSTANCE;
  static {
    FaceStatsMessage defaultInstance = new FaceStatsMessage();
    DEFAULT_INSTANCE = defaultInstance;
    registerDefaultInstance(FaceStatsMessage.class, defaultInstance);
  }

  // Field names are read reflectively by the message schema.
  private int zzb;
  private int zzd;
  private int zze;
  private int zzf;

  @Override
  public final Object dynamicMethod(int method, GeneratedMessage arg) {
    // Cases are offset by one: method 3 yields the schema info, 4 a fresh instance, 5 a builder
    // over the default, 6 the default itself; any other value returns null.
    switch (method - 1) {
      case 2: {
        return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", FieldVerifier.INSTANCE, "", ""});
      }
      case 3: {
        return new FaceStatsMessage();
      }
      case 4: {
        return new FaceStatsMessageBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default: {
        return null;
      }
    }
  }
}
