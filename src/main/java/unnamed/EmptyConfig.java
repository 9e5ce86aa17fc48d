/*
 * Stateless class whose only member is the single shared instance.
 */
package unnamed;

public final class EmptyConfig {

    public static final EmptyConfig instance = new EmptyConfig();
}
