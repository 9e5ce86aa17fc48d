/*
 * Appends both values to the caller's builder, then always throws IllegalArgumentException
 * carrying the builder's whole text.
 */
package unnamed;

public final class ErrorThrower7 {
   public static void throwFormatted(StringBuilder builder, Object first, Object second) {
      builder.append(first);
      builder.append(second);
      String message = builder.toString();
      throw new IllegalArgumentException(message);
   }
}
