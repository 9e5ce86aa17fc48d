package unnamed;

/**
 * Holds one shared VegProvider, created when the class is initialized.
 */
public abstract class Defaults {
    public static final VegProvider defaultInstance =
            new VegProvider();
}
