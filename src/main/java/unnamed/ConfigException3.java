/*
 * Checked exception that carries a message together with its underlying cause.
 */
package unnamed;

public final class ConfigException3 extends Exception {

  public ConfigException3(String message, Throwable cause) {
    super(message, cause);
  }

}
