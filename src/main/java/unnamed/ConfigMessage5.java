/*
 * Protocol-buffer-lite message holding an optional config entry. The static block creates and
 * registers the single default instance, and dynamicMethod serves the runtime's numbered requests
 * from it.
 */
package unnamed;

public final class ConfigMessage5 extends BaseProtoMessage {
   private static final ConfigMessage5 DEFAULT_INSTANCE;
   private int bitField0;
   private ConfigEntry config;

   static {
      ConfigMessage5 defaultInstance = new ConfigMessage5();
      DEFAULT_INSTANCE = defaultInstance;
      BaseProtoMessage.registerDefaultInstance(ConfigMessage5.class, defaultInstance);
   }

   @Override
   public final Object dynamicMethod(int method, BaseProtoMessage other) {
      // After the shift, request 3 returns message info, 4 a new empty message, 5 a builder over
      // the default instance and 6 the default instance itself. Any other request gets null.
      int index = method - 1;
      if (index != 2) {
         if (index != 3) {
            if (index != 4) {
               if (index != 5) {
                  return null;
               } else {
                  return DEFAULT_INSTANCE;
               }
            } else {
               return new ConfigMessage5Builder(DEFAULT_INSTANCE);
            }
         } else {
            return new ConfigMessage5();
         }
      } else {
         Object[] fieldInfo = new Object[]{"", ""};
         ConfigMessage5 defaultInstance = DEFAULT_INSTANCE;
         return new ProtoMessageInfo(defaultInstance, "", fieldInfo);
      }
   }
}
