/*
 * A plain holder for a model's source, options and configuration.
 */
package unnamed;

public final class ModelBundle {
    public ModelSource source;

    public ModelOptions options;

    public ModelConfig config;
}
