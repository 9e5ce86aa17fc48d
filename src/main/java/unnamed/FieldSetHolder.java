/*
 * Holds a field map and writes single field values in the protobuf wire format. writeField emits a
 * tag built from the field number and the type's wire type, then the value encoded for that type;
 * groups are bracketed by start and end tags instead. makeImmutable freezes each nested message
 * value and then the map's overflow maps, and it does nothing once the immutable flag is set.
 * equals and hashCode depend only on the field map.
 */
package unnamed;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

public final class FieldSetHolder {
   public static final int DEFAULT_INDEX;
   public boolean immutable;
   public final FieldMap fields;

   /**
    * Creates a holder whose new field map is frozen right away; when the first makeImmutable call
    * sets the immutable flag, the second one returns at once.
    */
   public FieldSetHolder(int capacity) {
      FieldMap fieldMap = FieldMap.create();
      this.fields = fieldMap;
      this.makeImmutable();
      this.makeImmutable();
   }

   /**
    * Creates a mutable holder with a fresh field map; clone starts from one of these.
    */
   public FieldSetHolder() {
      this.fields = FieldMap.create();
   }

   /**
    * Writes one field value, cast to the Java type that the type's ordinal expects, so a value of
    * the wrong class fails with ClassCastException.
    */
   public static void writeField(CodedOutput output, FieldType type, int fieldNumber, Object value) throws IOException {
      if (type == FieldType.GROUP) {
         AbstractMessageLite group = (AbstractMessageLite)value;
         // A group is written as a start-group tag (wire type 3), then the message body, then an
         // end-group tag (wire type 4) with the same field number, with no length prefix.
         output.writeTag(fieldNumber, 3);
         group.writeTo(output);
         output.writeTag(fieldNumber, 4);
      } else {
         output.writeTag(fieldNumber, type.wireType);
         // The cases follow the declaration order of FieldType, so reordering that enum would
         // change which encoding each type gets.
         switch (type.ordinal()) {
            case 0:
               // Doubles and floats are written as their raw IEEE bits in a fixed 8 or 4 bytes,
               // which keeps NaN payloads intact.
               output.writeFixed64(Double.doubleToRawLongBits((Double)value));
               return;
            case 1:
               output.writeFixed32(Float.floatToRawIntBits((Float)value));
               return;
            case 2:
            case 3:
               output.writeUInt64((Long)value);
               return;
            case 4:
               output.writeInt32((Integer)value);
               return;
            case 5:
               output.writeFixed64((Long)value);
               return;
            case 6:
               output.writeFixed32((Integer)value);
               return;
            case 7:
               // A boolean takes a single byte, 1 or 0.
               output.writeByte((byte)(((Boolean)value).booleanValue() ? 1 : 0));
               return;
            case 8:
               // A value may already be a ByteString4, which is written as bytes unchanged;
               // otherwise it must be a Java String.
               if (value instanceof ByteString4) {
                  output.writeBytes((ByteString4)value);
               } else {
                  output.writeString((String)value);
               }

               return;
            // The message body is written here with no length prefix, unlike in the next case.
            case 9:
               ((AbstractMessageLite)value).writeTo(output);
               return;
            case 10:
               AbstractMessageLite message = (AbstractMessageLite)value;
               // The serialized size is written as a varint before the body, so it has to match
               // exactly what writeTo then produces.
               output.writeUInt32(((MessageDescriptor)message).getSerializedSize(null));
               message.writeTo(output);
               return;
            case 11:
               if (value instanceof ByteString4) {
                  output.writeBytes((ByteString4)value);
               } else {
                  // A raw byte array is written as a varint length followed by all of its bytes.
                  byte[] bytes = (byte[])value;
                  int length = bytes.length;
                  output.writeUInt32(length);
                  output.writeRaw(bytes, 0, length);
               }

               return;
            case 12:
               output.writeUInt32((Integer)value);
               return;
            case 13:
               output.writeInt32((Integer)value);
               return;
            case 14:
               output.writeFixed32((Integer)value);
               return;
            case 15:
               output.writeFixed64((Long)value);
               return;
            case 16:
               // ZigZag encoding of a signed 32-bit value
               int intValue = (Integer)value;
               // For example, -1 becomes 1 and 1 becomes 2, so small magnitudes of either sign
               // stay short varints.
               output.writeUInt32(intValue >> 31 ^ intValue << 1);
               return;
            case 17:
               // ZigZag encoding of a signed 64-bit value
               long longValue = (long)((Long)value);
               // The shift by 63 spreads the sign bit across all 64 bits; for example, -2 becomes
               // 3.
               output.writeUInt64(longValue >> 63 ^ longValue << 1);
               return;
            // Any other ordinal writes only the tag.
            default:
         }
      }
   }

   public final void makeImmutable() {
      if (!this.immutable) {
         FieldMap fieldMap = this.fields;
         int size = fieldMap.entries.size();

         // Each nested message value is frozen through the schema found for its class and then
         // marked immutable itself.
         for(int i = 0; i < size; ++i) {
            Map.Entry entry = fieldMap.getEntry(i);
            if (entry.getValue() instanceof MessageDescriptor) {
               MessageDescriptor message = (MessageDescriptor)entry.getValue();
               message.getClass();
               SchemaRegistry2 registry = SchemaRegistry2.INSTANCE;
               registry.getClass();
               registry.schemaFor(message.getClass()).makeImmutable(message);
               message.markImmutable();
            }
         }

         if (!fieldMap.frozen) {
            if (fieldMap.entries.size() > 0) {
               fieldMap.getEntry(0).getKey().getClass();
               ReleaseHelper.release();
               return;
            }

            Iterator iterator = fieldMap.overflowEntrySet().iterator();
            if (iterator.hasNext()) {
               ((Map.Entry)iterator.next()).getKey().getClass();
               ReleaseHelper.release();
               return;
            }
         }

         // The overflow map and its view are replaced by unmodifiable wrappers, or by the shared
         // empty map when they are empty, before frozen is set, so later writes through those
         // fields throw UnsupportedOperationException.
         if (!fieldMap.frozen) {
            Map frozenMap;
            if (fieldMap.overflowMap.isEmpty()) {
               frozenMap = Collections.emptyMap();
            } else {
               frozenMap = Collections.unmodifiableMap(fieldMap.overflowMap);
            }

            fieldMap.overflowMap = frozenMap;
            if (fieldMap.overflowView.isEmpty()) {
               frozenMap = Collections.emptyMap();
            } else {
               frozenMap = Collections.unmodifiableMap(fieldMap.overflowView);
            }

            fieldMap.overflowView = frozenMap;
            fieldMap.frozen = true;
         }

         this.immutable = true;
      }
   }

   @Override
   public final Object clone() {
      FieldSetHolder copy = new FieldSetHolder();
      FieldMap fieldMap = this.fields;
      if (fieldMap.entries.size() > 0) {
         Map.Entry first = fieldMap.getEntry(0);
         if (first.getKey() == null) {
            first.getValue();
            throw null;
         } else {
            ReleaseHelper.release();
            return null;
         }
      } else {
         Iterator iterator = fieldMap.overflowEntrySet().iterator();
         if (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            if (entry.getKey() == null) {
               entry.getValue();
               throw null;
            } else {
               ReleaseHelper.release();
               return null;
            }
         } else {
            return copy;
         }
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this == other) {
         return result;
      } else {
         result = other instanceof FieldSetHolder;
         boolean notEqual = false;
         if (!result) {
            return false;
         } else {
            FieldSetHolder holder = (FieldSetHolder)other;
            result = notEqual;
            if (this.fields.equals(holder.fields)) {
               result = true;
            }

            return result;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Hashes only the field map, to stay consistent with equals.
      return this.fields.hashCode();
   }

   static {
      DEFAULT_INDEX = 0;
      new FieldSetHolder(0);
   }
}
