package unnamed;

/**
 * Parses objects of the type returned by {@link #getType()} from serialized bytes.
 */
public interface MessageParser {
  Class getType();
  /**
   * Receives the whole serialized message as one byte array.
   */
  Object parse(byte[] data);
}
