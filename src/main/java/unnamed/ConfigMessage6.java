/*
 * Generated message type holding four int fields and two pairs of list fields. Its dispatch method
 * answers runtime requests by method code.
 */
package unnamed;

public final class ConfigMessage6 extends GeneratedMessage {
   private static final ConfigMessage6 DEFAULT_INSTANCE;
   private int flags;
   private int width;
   private int height;
   private int count;
   private ProtoValueList primaryList;
   private ProtoValueList secondaryList;
   private ProtoList2 primaryMap;
   private ProtoList2 secondaryMap;

   public ConfigMessage6() {
      // Both lists of each pair start as the same shared empty instance.
      this.primaryList = ProtoValueArrayList.EMPTY_LIST;
      this.secondaryList = this.primaryList;
      this.primaryMap = ObjectArrayList.EMPTY_LIST;
      this.secondaryMap = this.primaryMap;
   }

   @Override
public final Object dispatch(int method, GeneratedMessage arg1) {
      // Codes are shifted by one: 3 returns the message info over the default instance, 4 a new
      // empty message, 5 a BridgeCallbacks over the default, and 6 the default itself. Any other
      // code returns null.
      switch (method - 1) {
         case 2:
            Object[] objs = new Object[]{"", "", "", ProtoFieldVerifierB.INSTANCE, "", "", "", "", "", ProtoFieldVerifierC.INSTANCE};
            return new ProtoMessageInfo(DEFAULT_INSTANCE, "", objs);
         case 3:
            return new ConfigMessage6();
         case 4:
            return new BridgeCallbacks(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }

   static {
      // The default instance is created and registered when the class loads, so it exists before
      // any dispatch call.
      GeneratedMessage.registerDefaultInstance(ConfigMessage6.class, DEFAULT_INSTANCE = new ConfigMessage6());
   }
}
