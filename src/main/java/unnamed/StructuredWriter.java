/*
 * Abstract base for a streaming writer of JSON-style output. Subclasses implement each token
 * write: object and array brackets, field names, scalars and raw text. The class composes these
 * writes, as in writeStringField, which writes a name and then its value. The static initialiser
 * derives default feature masks from JsonFeature.
 */
package unnamed;

import java.io.Closeable;
import java.io.Flushable;

public abstract class StructuredWriter implements Closeable, Flushable {
  public Codec codec;

  static {
    FeatureMasks.fromDefaults(JsonFeature.values());
    int formattedNumbersMask = JsonFeature.CAN_WRITE_FORMATTED_NUMBERS.mask;
    int binaryMask = JsonFeature.CAN_WRITE_BINARY_NATIVELY.mask;
  }

  /**
   * The name must be written first, and the caller must already have an object open for the pair
   * to be well formed.
   */
  public final void writeStringField(String field, String value) {
    writeFieldName(field);
    writeString(value);
  }

  /**
   * fail always throws. The ProcessingException goes through sneakyThrow, so it leaves this method
   * without a throws clause whether or not it is checked.
   */
  public static void fail(String message) {
    try {
      throw new ProcessingException(message, null, null);
    } catch (Throwable t) {
      // sneakyThrow never returns; writing throw here only satisfies the compiler's flow check.
      throw sneakyThrow(t);
    }
  }

  public abstract void writeStartArray();

  public abstract void writeBoolean(boolean state);

  public abstract void writeString(String text);

  public abstract void writeChar(char c);

  public abstract void writeDouble(double d);

  public abstract void writeRaw(String raw);

  public abstract void writeLong(long l);

  public abstract void writeEndObject();

  public abstract void writeStartObject();

  public abstract void writeEndArray();

  public abstract void writeFieldName(String name);

  public abstract void writeNull();

  public abstract void writeObject(JsonValue pojo);

  public abstract void writeRawChars(char[] rawChars, int length);

  // Throws a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at runtime, so any Throwable passes through without a
    // checked-exception declaration.
    throw (T) thrown;
  }
}
