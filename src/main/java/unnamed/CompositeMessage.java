/*
 * Protobuf-lite message class whose dynamicMethod answers the runtime's requests by integer code:
 * initialization state, schema info, new instances, builders and the shared default. The default
 * instance is registered at class load so the runtime can find it by class.
 */
package unnamed;

public final class CompositeMessage extends LiteMessage {
   private static final CompositeMessage DEFAULT_INSTANCE = new CompositeMessage();
   // field names are read reflectively by the message schema
   private int zzd;
   private Object zzf;
   private int zzg;
   private int zzh;
   private int zzi;
   private int zze = 0;

   static {
      LiteMessage.registerDefaultInstance(CompositeMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Code 1 returns byte 1, code 3 the raw schema info, code 4 a new message, code 5 a builder
      // and code 6 the default instance. Any other code, including 2, throws.
      int index = method - 1;
      if (index != 0) {
         if (index != 2) {
            if (index != 3) {
               if (index != 4) {
                  if (index != 5) {
                     throw null;
                  }

                  return DEFAULT_INSTANCE;
               }

               return new CompositeMessageBuilder(DEFAULT_INSTANCE);
            }

            return new CompositeMessage();
         }

         Object[] objects = {"", "", "", "", "", ProtoDefaults.DEFAULT_VALUE, "", ProtoFieldInfo.INSTANCE, ListField.class, MapValueField.class, SubMessageField.class, RepeatedField.class, PackedField.class};
         CompositeMessage defaultInstance = DEFAULT_INSTANCE;
         return new RawMessageInfo(defaultInstance, "", objects);
      }

      return (byte) 1;
   }
}
