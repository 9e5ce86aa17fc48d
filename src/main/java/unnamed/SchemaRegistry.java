/*
 * Builds and caches a Schema for each class from a compact descriptor in its MessageInfo. On a
 * cache miss, schemaFor builds a ProtoMessageSchema when flag bit 2 is set. Otherwise it decodes
 * the info string into parallel tables for MessageSchema2: three ints and two object slots per
 * entry, plus an index array. Field names in the MessageInfo objects array are replaced in place
 * by resolved Field objects. The first schema stored for a type is the one returned to every
 * caller.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.concurrent.ConcurrentHashMap;

import sun.misc.Unsafe;

public final class SchemaRegistry {
  public static final SchemaRegistry INSTANCE = new SchemaRegistry();
  /**
   * The cache is shared across threads, which is why it is a concurrent map and the result is
   * stored with putIfAbsent.
   */
  public final ConcurrentHashMap schemaCache = new ConcurrentHashMap();
  public final RegistryHolder2 messageInfoFactory = new RegistryHolder2();

  /**
   * A miss builds a fresh schema, and several threads may build one for the same type at the same
   * time.
   */
  public final Schema schemaFor(Class type) {
    ConcurrentHashMap cache = this.schemaCache;
    Object existing = cache.get(type);
    if (existing != null) {
      return (Schema) existing;
    }

    ExtensionRegistry registry = ProtoConfig.REGISTRY;
    if (!MessageLite.class.isAssignableFrom(type)) {
      int reflectionConstant = ReflectionConstants.CONSTANT;
    }

    MessageInfo messageInfo = this.messageInfoFactory.registry.messageInfoFor(type);
    // Bit 2 of the flags selects the ProtoMessageSchema branch: flags 3 has the bit, flags 1 does
    // not.
    boolean messageSet = (messageInfo.flags & 2) == 2;
    int oneofCount = 0;

    Schema schema;
    if (!messageSet) {
      int reflectionConstant = ReflectionConstants.CONSTANT;
      int defaultFlags = DefaultFlags2.NONE;
      int fieldSchemaConstant = FieldSchemaConstants.DEFAULT;
      ExtensionRegistry extensions = ProtoConfig.REGISTRY;
      // Syntax 2 leaves the getter null; any other syntax uses the default getter.
      FieldGetter fieldGetter = messageInfo.syntax() - 1 != 1 ? FieldGetterDefault.INSTANCE : null;
      int mapConstant = MapConstants.VALUE;
      int[] emptyInts = MessageSchema2.EMPTY_INTS;
      if (!(messageInfo instanceof MessageInfo)) {
        Failures.fail();
        return null;
      }

      // The info string holds varints: a char >= 0xD800 carries 13 bits and continues.
      String info = messageInfo.info;
      int length = info.length();
      int cursor = 0;
      // Skips the leading varint.
      if (info.charAt(cursor++) >= '\ud800') {
        while (info.charAt(cursor++) >= '\ud800') {
        }
      }

      // The header is read in this order: field count, then, only when it is nonzero, the oneof
      // count, has-bits count, minimum and maximum field numbers, entry count, map-field count,
      // one skipped value and the check-initialized count.
      int fieldCount = info.charAt(cursor++);
      // For example, the chars 0xE005 then 0x0002 decode to 5 | 2 << 13 = 16389, and every varint
      // below decodes the same way.
      if (fieldCount >= 55296) {
        int value = fieldCount & 0x1fff;
        int shift = 13;
        char ch;
        while ((ch = info.charAt(cursor++)) >= '\ud800') {
          value |= (ch & 0x1fff) << shift;
          shift += 13;
        }
        fieldCount = value | ch << shift;
      }

      int mapFieldCount;
      int checkInitialized;
      int objectsPosition;
      int[] intArray;
      int numEntries;
      int minFieldNumber;
      int maxFieldNumber;
      // With no fields, all counts and bounds are zero and the shared empty array serves as the
      // index array.
      if (fieldCount == 0) {
        intArray = MessageSchema2.EMPTY_INTS;
        minFieldNumber = 0;
        maxFieldNumber = 0;
        mapFieldCount = 0;
        checkInitialized = 0;
        objectsPosition = 0;
        numEntries = 0;
      } else {
        oneofCount = info.charAt(cursor++);
        if (oneofCount >= 55296) {
          int value = oneofCount & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          oneofCount = value | ch << shift;
        }

        int hasBitsCount = info.charAt(cursor++);
        if (hasBitsCount >= 55296) {
          int value = hasBitsCount & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          hasBitsCount = value | ch << shift;
        }

        minFieldNumber = info.charAt(cursor++);
        if (minFieldNumber >= 55296) {
          int value = minFieldNumber & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          minFieldNumber = value | ch << shift;
        }

        maxFieldNumber = info.charAt(cursor++);
        if (maxFieldNumber >= 55296) {
          int value = maxFieldNumber & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          maxFieldNumber = value | ch << shift;
        }

        numEntries = info.charAt(cursor++);
        if (numEntries >= 55296) {
          int value = numEntries & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          numEntries = value | ch << shift;
        }

        mapFieldCount = info.charAt(cursor++);
        if (mapFieldCount >= 55296) {
          int value = mapFieldCount & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          mapFieldCount = value | ch << shift;
        }

        // Skips one varint.
        if (info.charAt(cursor++) >= '\ud800') {
          while (info.charAt(cursor++) >= '\ud800') {
          }
        }

        checkInitialized = info.charAt(cursor++);
        if (checkInitialized >= 55296) {
          int value = checkInitialized & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          checkInitialized = value | ch << shift;
        }

        // The objects array starts with two slots per oneof (value field and case field), then one
        // slot per has-bits word. With 2 oneofs and 1 word, the first per-field object is at 5.
        objectsPosition = (oneofCount << 1) + hasBitsCount;
        // The index array has three regions, each filled by its own cursor: entries with bit 0x400
        // first, then map entries, then oneof entries whose field is resolved here.
        intArray = new int[checkInitialized + mapFieldCount + oneofCount];
      }

      Unsafe unsafe = MessageSchema2.UNSAFE;
      // This is the MessageInfo's own array, so Field objects cached into it persist for later
      // builds.
      Object[] objects = messageInfo.objects;
      Class messageClass = messageInfo.defaultInstance.getClass();
      // This is where the oneof region starts; together with checkInitialized it tells
      // MessageSchema2 where each region ends.
      int checkInitializedPosition = mapFieldCount + checkInitialized;
      // Entry k uses buffer[3k..3k+2] and fieldObjects[2k] and [2k+1]; the expression bufferIndex
      // / 3 << 1 below computes 2k.
      int[] buffer = new int[numEntries * 3];
      Object[] fieldObjects = new Object[numEntries << 1];
      int repeatedFieldIndex = checkInitializedPosition;
      int mapFieldIndex = checkInitialized;
      int checkInitializedIndex = 0;
      int bufferIndex = 0;

      // Each pass reads a field number, the type bits and any type-specific extras, consuming
      // objects in step with the string.
      while (cursor < length) {
        int fieldNumber = info.charAt(cursor++);
        if (fieldNumber >= 55296) {
          int value = fieldNumber & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          fieldNumber = value | ch << shift;
        }

        int typeBits = info.charAt(cursor++);
        if (typeBits >= 55296) {
          int value = typeBits & 0x1fff;
          int shift = 13;
          char ch;
          while ((ch = info.charAt(cursor++)) >= '\ud800') {
            value |= (ch & 0x1fff) << shift;
            shift += 13;
          }
          typeBits = value | ch << shift;
        }

        if ((typeBits & 0x400) != 0) {
          intArray[checkInitializedIndex] = bufferIndex;
          checkInitializedIndex++;
        }

        // The low byte is the field type, and bit 0x800 is kept as enumFlag.
        int fieldType = typeBits & 0xff;
        int enumFlag = typeBits & 0x800;
        int fieldOffset;
        int presenceOffset;
        int presenceShift;

        // Types 51 and above share one value field and one case field per oneof, and their
        // presence is the case field's offset with shift 0.
        if (fieldType >= 51) {
          int oneofIndex = info.charAt(cursor++);
          if (oneofIndex >= 55296) {
            int value = oneofIndex & 0x1fff;
            int shift = 13;
            char ch;
            while ((ch = info.charAt(cursor++)) >= '\ud800') {
              value |= (ch & 0x1fff) << shift;
              shift += 13;
            }
            oneofIndex = value | ch << shift;
          }

          int oneofFieldType = fieldType - 51;
          // After subtracting 51, types 9 and 17 always take the next object into slot 2k+1, while
          // type 12 takes it only under syntax 1 or when enumFlag is set.
          if (oneofFieldType != 9 && oneofFieldType != 17) {
            if (oneofFieldType == 12) {
              if (messageInfo.syntax() == 1 || enumFlag != 0) {
                fieldObjects[(bufferIndex / 3 << 1) + 1] = objects[objectsPosition++];
              }
            }
          } else {
            fieldObjects[(bufferIndex / 3 << 1) + 1] = objects[objectsPosition++];
          }

          int oneofObjectIndex = oneofIndex << 1;
          Object oneofField = objects[oneofObjectIndex];
          Field field;
          // A name is resolved once and cached back. Only then is the entry recorded in the oneof
          // region, so later members of the same oneof are not recorded.
          if (oneofField instanceof Field) {
            field = (Field) oneofField;
          } else {
            field = MessageSchema2.findField(messageClass, (String) oneofField);
            objects[oneofObjectIndex] = field;
            intArray[repeatedFieldIndex] = bufferIndex;
            repeatedFieldIndex++;
          }
          fieldOffset = (int) unsafe.objectFieldOffset(field);

          int caseObjectIndex = oneofObjectIndex + 1;
          Object oneofCase = objects[caseObjectIndex];
          Field caseField;
          if (oneofCase instanceof Field) {
            caseField = (Field) oneofCase;
          } else {
            caseField = MessageSchema2.findField(messageClass, (String) oneofCase);
            objects[caseObjectIndex] = caseField;
          }
          presenceOffset = (int) unsafe.objectFieldOffset(caseField);
          presenceShift = 0;
        } else {
          // Each entry consumes its name object plus zero to two extras, and nextObjectsPosition
          // marks where this entry's objects end.
          int nextObjectsPosition = objectsPosition + 1;
          Field field = MessageSchema2.findField(messageClass, (String) objects[objectsPosition]);
          // The field's declared class fills slot 2k+1 without consuming an object.
          if (fieldType == 9 || fieldType == 17) {
            fieldObjects[(bufferIndex / 3 << 1) + 1] = field.getType();
          } else if (fieldType == 27 || fieldType == 49) {
            fieldObjects[(bufferIndex / 3 << 1) + 1] = objects[nextObjectsPosition];
            nextObjectsPosition = objectsPosition + 2;
          } else if (fieldType == 12 || fieldType == 30 || fieldType == 44) {
            if (messageInfo.syntax() == 1 || enumFlag != 0) {
              fieldObjects[(bufferIndex / 3 << 1) + 1] = objects[nextObjectsPosition];
              nextObjectsPosition = objectsPosition + 2;
            }
          } else if (fieldType == 50) {
            intArray[mapFieldIndex] = bufferIndex;
            mapFieldIndex++;
            int mapSlot = bufferIndex / 3 << 1;
            fieldObjects[mapSlot] = objects[nextObjectsPosition];
            if (enumFlag == 0) {
              nextObjectsPosition = objectsPosition + 2;
            } else {
              nextObjectsPosition = objectsPosition + 3;
              fieldObjects[mapSlot + 1] = objects[objectsPosition + 2];
            }
          }

          fieldOffset = (int) unsafe.objectFieldOffset(field);
          // A has-bits index is read only for types up to 17 that have bit 0x1000 set.
          if ((typeBits & 0x1000) != 0 && fieldType <= 17) {
            int hasBitsIndex = info.charAt(cursor++);
            if (hasBitsIndex >= 55296) {
              int value = hasBitsIndex & 0x1fff;
              int shift = 13;
              char ch;
              while ((ch = info.charAt(cursor++)) >= '\ud800') {
                value |= (ch & 0x1fff) << shift;
                shift += 13;
              }
              hasBitsIndex = value | ch << shift;
            }

            // The index divided by 32 picks the has-bits int and the remainder picks the bit:
            // index 37 with 2 oneofs uses objects[5] and shift 5.
            int hasBitsObjectIndex = hasBitsIndex / 32 + (oneofCount << 1);
            Object hasBitsField = objects[hasBitsObjectIndex];
            Field presenceField;
            if (hasBitsField instanceof Field) {
              presenceField = (Field) hasBitsField;
            } else {
              presenceField = MessageSchema2.findField(messageClass, (String) hasBitsField);
              objects[hasBitsObjectIndex] = presenceField;
            }
            presenceOffset = (int) unsafe.objectFieldOffset(presenceField);
            presenceShift = hasBitsIndex % 32;
            objectsPosition = nextObjectsPosition;
          } else {
            // 1048575 is 0xFFFFF, with all twenty low bits set, and is used when the entry has no
            // has-bit.
            presenceOffset = 1048575;
            objectsPosition = nextObjectsPosition;
            presenceShift = 0;
          }
        }

        buffer[bufferIndex] = fieldNumber;
        // The word packs bit 29 from 0x200, bit 28 from 0x100, the sign bit from enumFlag, the
        // type in bits 20 to 27 and the offset below. Type 9 at offset 16 with 0x200 gives
        // 546308112. Offsets must stay below 2^20, or they overlap the type.
        buffer[bufferIndex + 1] =
            ((typeBits & 0x200) != 0 ? 536870912 : 0)
                | ((typeBits & 0x100) != 0 ? 268435456 : 0)
                | (enumFlag != 0 ? Integer.MIN_VALUE : 0)
                | fieldType << 20
                | fieldOffset;
        // The bit shift sits above bit 20, with the presence offset or 0xFFFFF below it.
        buffer[bufferIndex + 2] = presenceShift << 20 | presenceOffset;
        bufferIndex += 3;
      }

      schema =
          new MessageSchema2(
              buffer,
              fieldObjects,
              minFieldNumber,
              maxFieldNumber,
              messageInfo.defaultInstance,
              intArray,
              checkInitialized,
              checkInitializedPosition,
              extensions,
              fieldGetter);
    } else {
      // Flagged types ignore the info string, because this schema needs only the registry and the
      // default instance.
      int reflectionConstant = ReflectionConstants.CONSTANT;
      ExtensionRegistry extensions = ProtoConfig.REGISTRY;
      FieldGetter fieldGetter = FieldGetterDefault.INSTANCE;
      MessageLite defaultInstance = messageInfo.defaultInstance;
      schema = new ProtoMessageSchema(extensions, defaultInstance);
    }

    // If another thread stored a schema first, that schema is returned and this build is dropped.
    Schema previous = (Schema) cache.putIfAbsent(type, schema);
    return previous != null ? previous : schema;
  }
}
