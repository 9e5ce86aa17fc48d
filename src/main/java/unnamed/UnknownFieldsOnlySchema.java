/*
 * Message schema in which only the unknown-field store takes part: merge, equality and serialized
 * size read or combine unknown fields alone. newMessage obtains a fresh instance from the default
 * instance through dynamicMethod codes.
 */
package unnamed;

public final class UnknownFieldsOnlySchema implements MessageSchemaOps {
   public final MessageInfoSource messageInfo;
   public final ProtoMessage defaultInstance;

   public UnknownFieldsOnlySchema(MessageInfoSource messageInfo, ProtoMessage defaultInstance) {
      SchemaSupport support = SchemaInstance.INSTANCE;
      this.messageInfo = messageInfo;
      this.defaultInstance = defaultInstance;
   }

   @Override
   public final void makeImmutable(Object message) {
      this.messageInfo.getClass();
      UnknownFieldStore unknownFields = ((LiteMessage) message).unknownFields;
      if (unknownFields.mutable) {
         unknownFields.mutable = false;
      }

      SchemaSupport support = SchemaInstance.INSTANCE;
      throw ExceptionFactory.create(message);
   }

   @Override
   public final boolean isInitialized(Object message) {
      throw ExceptionFactory.create(message);
   }

   @Override
   public final void mergeFrom(Object destination, Object source) {
      UnknownFieldUtils.mergeUnknown(destination, source);
   }

   @Override
   public final boolean equalsMessage(LiteMessage lhs, LiteMessage rhs) {
      // Two messages are equal exactly when their unknown-field stores are equal.
      if (!lhs.unknownFields.equals(rhs.unknownFields)) {
         return false;
      } else {
         return true;
      }
   }

   @Override
   public final void writeTo(Object message, MessageWriter writer) {
      throw ExceptionFactory.create(message);
   }

   @Override
   public final int getSerializedSize(LiteMessage message) {
      UnknownFieldStore unknownFields = message.unknownFields;
      int size = unknownFields.memoizedSerializedSize;
      // A size of -1 marks an uncomputed size. It is memoized as 0 and returned, so every later
      // call reads 0.
      if (size == -1) {
         size = 0;
         unknownFields.memoizedSerializedSize = 0;
      }

      return size;
   }

   @Override
   public final int computeHash(LiteMessage message) {
      message.unknownFields.getClass();
      return 506991;
   }

   @Override
   public final LiteMessage newMessage() {
      ProtoMessage defaultInstance = this.defaultInstance;
      // For a LiteMessage default, dynamicMethod code 4 yields a new message, as in
      // CompositeMessage. The builder path below uses code 5.
      if (defaultInstance instanceof LiteMessage) {
         return (LiteMessage) ((LiteMessage) defaultInstance).dynamicMethod(4);
      }

      RequestBase builder = (RequestBase) ((LiteMessage) defaultInstance).dynamicMethod(5);
      boolean mutable = builder.instance.isMutable();
      LiteMessage instance = builder.instance;
      // An instance that is not mutable is returned as it is. A mutable one is made immutable
      // first by its schema, then by its own makeImmutable, before being returned.
      if (!mutable) {
         return instance;
      }

      instance.getClass();
      SchemaRegistry.INSTANCE.schemaFor(instance.getClass()).makeImmutable(instance);
      instance.makeImmutable();
      return builder.instance;
   }
}
