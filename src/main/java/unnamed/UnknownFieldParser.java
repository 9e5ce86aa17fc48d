/*
 * Reads protocol-buffer fields that a message does not recognize into its unknown-field set.
 * getUnknownFields swaps the EMPTY set for a fresh one so fields can be stored. parseUnknownField
 * reads one field per call, chosen by the tag's low three bits, and recurses into groups until
 * their end tag. Checked exceptions leave through sneakyThrow unwrapped.
 */
package unnamed;

/** Helper for reading unknown fields of a message into its unknown field set. */
public final class UnknownFieldParser {
  public static UnknownFieldSet2 getUnknownFields(Object messageBuilder) {
    GeneratedMessage3 message = (GeneratedMessage3) messageBuilder;
    // EMPTY is compared by identity and replaced with a new set, so later writes go into the
    // message's own set rather than EMPTY.
    if (message.unknownFields == UnknownFieldSet2.EMPTY) {
      message.unknownFields = UnknownFieldSet2.newInstance();
    }
    return message.unknownFields;
  }

  /* Parses a single field from {@code reader} and stores it in {@code unknownFieldsObject}.
   * Returns false when an end-group tag is reached inside a group.
   */
  public static boolean parseUnknownField(
      int recursionDepth, ProtoReader reader, Object unknownFieldsObject) {
    try {
      UnknownFieldSet2 unknownFields = (UnknownFieldSet2) unknownFieldsObject;
      final int tag = reader.tag;
      final ProtoInput input = reader.input;
      int wireformatFieldNumber;
      // The low three bits are the wire type and the rest is the field number: tag 42 gives 42 & 7
      // = 2 (length-delimited) and 42 >>> 3 = 5.
      switch (tag & 7) {
        case 0:
          reader.expectWireType(0);
          wireformatFieldNumber = tag >>> 3;
          // The stored key is rebuilt from field number and wire type; a varint's type is 0, so
          // the shift alone is enough.
          unknownFields.storeField(
              wireformatFieldNumber << 3,
              input.readVarint64());
          return true;
        case 5:
          reader.expectWireType(5);
          wireformatFieldNumber = tag >>> 3;
          unknownFields.storeField(
              (wireformatFieldNumber << 3) | 5,
              input.readFixed32());
          return true;
        case 1:
          reader.expectWireType(1);
          wireformatFieldNumber = tag >>> 3;
          unknownFields.storeField(
              (wireformatFieldNumber << 3) | 1,
              input.readFixed64());
          return true;
        case 2:
          ByteString bytes = reader.readBytes();
          wireformatFieldNumber = tag >>> 3;
          unknownFields.storeField(
              (wireformatFieldNumber << 3) | 2,
              bytes);
          return true;
        case 3:
          final UnknownFieldSet2 subFields = UnknownFieldSet2.newInstance();
          wireformatFieldNumber = tag >>> 3;
          // For field 5, the matching end-group tag is (5 << 3) | 4 = 44.
          final int endGroupTag = (wireformatFieldNumber << 3) | 4;
          final int nestedDepth = recursionDepth + 1;
          // Each nested group adds one level, and reaching 100 throws, which bounds the recursion.
          if (nestedDepth >= 100) {
            throw new InvalidProtocolMessageException(
                "Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.");
          }
          // The loop reads fields into the nested set until input runs out or a nested call meets
          // an end-group tag and returns false. The calls in the condition do all the work.
          while (reader.nextFieldNumber() != Integer.MAX_VALUE
              && parseUnknownField(nestedDepth, reader, subFields)) {}
          // The tag that stopped the loop must be this group's own end tag; an end tag for another
          // field number is rejected.
          if (endGroupTag != reader.tag) {
            throw new InvalidProtocolMessageException(
                "Protocol message end-group tag did not match expected tag.");
          }
          // The finished group is made immutable before it is stored in the parent set.
          if (subFields.isMutable) {
            subFields.isMutable = false;
          }
          unknownFields.storeField(
              (wireformatFieldNumber << 3) | 3,
              subFields);
          return true;
        case 4:
          // Inside a group, an end tag returns false to stop the caller's loop; at the top level
          // there is no group to close, so it is an error.
          if (recursionDepth != 0) {
            return false;
          }
          throw new InvalidProtocolMessageException("Protocol message end-group tag did not match expected tag.");
        default:
          // Wire types 6 and 7 are undefined and are rejected.
          throw InvalidProtocolMessageException.invalidWireType();
      }
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
