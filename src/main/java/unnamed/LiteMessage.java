/*
 * Message with three int fields. Its default instance is registered when the class loads, and
 * dynamicMethod answers numbered requests with a marker byte, schema info, a new instance, a
 * builder or the default instance.
 */
package unnamed;

public final class LiteMessage extends GeneratedMessageLite {
  private static final LiteMessage DEFAULT_INSTANCE = new LiteMessage();
  private int flags ;
  private int limit ;
  private int mode ;

  static {
    GeneratedMessageLite.registerDefaultInstance(LiteMessage.class, DEFAULT_INSTANCE);
  }

  @Override
  public final Object dynamicMethod(int method) {
    // Shifting by one maps method 1 to case 0. Method 2, and any value below 1 or above 6, reaches
    // default and throws NullPointerException.
    switch (method - 1) {
      case 0: {
        return (byte) 1;
      }
      case 2: {
          Object[] objects = new Object[5];
          objects[0] = "";
          objects[1] = "";
          ModeVerifier modeVerifier = ModeVerifier.INSTANCE;
          objects[2] = LimitVerifier.INSTANCE;
          objects[3] = "";
          objects[4] = modeVerifier;
          return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
      }
      case 3: {
        return new LiteMessage();
      }
      case 4: {
        return new MessageBuilder(DEFAULT_INSTANCE);
      }
      case 5: {
        return DEFAULT_INSTANCE;
      }
      default:
        throw null;
    }
  }
}
