/*
 * Unchecked parse error, built either from a numeric code prefixed with "r: " or from a message
 * and a cause.
 */
package unnamed;

public final class ParseException2 extends RuntimeException {
  public ParseException2(int errorNumber) {
    super(IntConcat.concat("r: ", errorNumber));
  }
  public ParseException2(String message, Throwable cause) {
    super(message, cause);
  }
}
