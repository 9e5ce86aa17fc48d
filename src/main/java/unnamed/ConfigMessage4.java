/*
 * A generated message type holding a count, a label, a nested config message and flags, with one
 * shared default instance registered with the message runtime at class load.
 */
package unnamed;

public final class ConfigMessage4 extends GeneratedMessage {
   private static final ConfigMessage4 DEFAULT_INSTANCE = new ConfigMessage4();
   private int count;
   private String label = "";
   private ProtoMessage7 config;
   private int flags;

   static {
      GeneratedMessage.registerDefaultInstance(ConfigMessage4.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method, GeneratedMessage message) {
      // The method code is shifted down by one, so code 3 returns the schema info, 4 a fresh
      // instance, 5 a builder over the default instance and 6 the default instance itself; every
      // other code returns null.
      switch(method - 1) {
         case 2:
            Object[] objects = new Object[]{"", "", "", SingletonHolder.INSTANCE, ""};
            ConfigMessage4 defaultInstance = DEFAULT_INSTANCE;
            return new ProtoMessageInfo(defaultInstance, "", objects);
         case 3:
            return new ConfigMessage4();
         case 4:
            return new ConfigBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }
}
