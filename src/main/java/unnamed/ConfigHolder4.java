/*
 * Holds one `ContextChain`, set at construction and never reassigned.
 */
package unnamed;

public final class ConfigHolder4 {

    public final ContextChain value;

    public ConfigHolder4(ContextChain contextChain) {
        this.value = contextChain;
    }
}
