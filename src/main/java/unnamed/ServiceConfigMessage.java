/*
 * Message type that registers its default instance at class load; dynamicMethod hands out schema
 * info, new instances, builders or that default instance, chosen by code.
 */
package unnamed;

public final class ServiceConfigMessage extends BaseProtoMessage {
   private static final ServiceConfigMessage DEFAULT_INSTANCE = new ServiceConfigMessage();
   private int bitField0;
   private ConfigMessage5 typeInfo;
   private ProtoList2 defaultItems = ProtoLists.EMPTY;
   /**
    * Must stay declared below defaultItems, because it is initialized from it and starts as the
    * same empty list.
    */
   private ProtoList2 items = defaultItems;

   static {
      BaseProtoMessage.registerDefaultInstance(ServiceConfigMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method, BaseProtoMessage defaultInstance) {
      // Codes are shifted by one, so dynamicMethod(4) hits case 3 and returns a new message;
      // unknown codes return null.
      switch (method - 1) {
         case 2:
            return new ProtoMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ConfigItemMessage.class, "", ConfigEntryMessage.class, ""});
         case 3:
            return new ServiceConfigMessage();
         case 4:
            return new ServiceConfigMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }
}
