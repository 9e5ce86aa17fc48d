/*
 * Protobuf-lite message whose behaviour the runtime reaches through dynamicMethod. Its static
 * block registers the shared default instance when the class loads, before any lookup.
 */
package unnamed;

/**
 * Protobuf-lite message with three int fields and two boolean fields.
 */
public final class DetectionConfigMessage extends GeneratedMessageLite {

  /**
   * Shared instance returned for method 6, and also handed to the builder and to the message info.
   */
  private static final DetectionConfigMessage DEFAULT_INSTANCE = new DetectionConfigMessage();
  static {
    GeneratedMessageLite.registerDefaultInstance(DetectionConfigMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int method){
    // The switch works on method minus one, so method 1 hits case 0 and returns byte 1, while
    // method 2 and any value above 6 fall to the default.
    switch (method - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
      case 2:
        Object objects[] = new Object[] {"", "", DetectionTypeVerifier.INSTANCE, "", DetectionModeVerifier.INSTANCE, "", ""};
        return new RawMessageInfo2(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new DetectionConfigMessage();
      case 4:
        return new DetectionConfigBuilder(DEFAULT_INSTANCE);
      case 5:
        return DEFAULT_INSTANCE;
      default:
        throw null;
    }

  }

  // Field names are resolved reflectively through the message info.
  private int zzd;

  private int zze;

  private int zzf;

  private boolean zzg;

  private boolean zzh;

}
