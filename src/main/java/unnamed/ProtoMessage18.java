/*
 * Generated-style protobuf-lite message with six int fields and one SettingsProto2 field. Its
 * shared default instance is registered when the class loads, and dynamicMethod answers the
 * runtime's requests by number.
 */
package unnamed;

public final class ProtoMessage18 extends GeneratedMessage {
   private static final ProtoMessage18 DEFAULT_INSTANCE = new ProtoMessage18();
   private int status;
   private int width;
   private int height;
   private int format;
   private int quality;
   private SettingsProto2 config;
   private int version;

   static {
      registerDefaultInstance(ProtoMessage18.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int i, GeneratedMessage k) {
      // The switch is on i minus 1. So i of 3 returns the message info built from the default
      // instance, 4 a new empty instance, 5 a wrapper around the default instance and 6 the
      // default instance itself. Any other i returns null.
      switch (i - 1) {
         case 2:
            Object[] objects = new Object[9];
            objects[0] = "";
            objects[1] = "";
            objects[2] = "";
            SyntaxType syntax = SyntaxType.INSTANCE;
            objects[3] = EmptyHolder3.INSTANCE;
            objects[4] = "";
            objects[5] = "";
            objects[6] = "";
            objects[7] = "";
            objects[8] = syntax;
            ProtoMessage18 instance = DEFAULT_INSTANCE;
            return new ProtoMessageInfo(instance, "", objects);
         case 3:
            return new ProtoMessage18();
         case 4:
            return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         default:
            return null;
      }
   }
}
