/*
 * Exception type built with or without a message, extending BaseFailure.
 */
package unnamed;

public final class ConfigException extends BaseFailure {
  public ConfigException() {}
  public ConfigException(String errorMessage) { super(errorMessage); }
}
