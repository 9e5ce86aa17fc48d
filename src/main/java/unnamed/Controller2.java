/*
 * Holds a model bundle and its own new ModelCache, and calls ModelRuntime.ensureInitialized on
 * construction.
 */
package unnamed;

public final class Controller2 {
    public final ModelBundle resources;
    public ModelCache cache = new ModelCache();

    public Controller2(ModelBundle modelBundle) {
        this.resources = modelBundle;
        ModelRuntime.ensureInitialized();
    }
}
