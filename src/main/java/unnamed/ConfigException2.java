/*
 * Unchecked exception carrying a message and, optionally, a cause.
 */
package unnamed;

public final class ConfigException2 extends RuntimeException {
    public ConfigException2(String message) {
        super(message);
    }

    public ConfigException2(String message, Throwable cause) {
        super(message, cause);
    }
}
