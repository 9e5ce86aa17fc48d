package unnamed;

public abstract class BaseNullArgs extends BaseConfig {
    /**
     * All nine BaseConfig arguments are null for every subclass.
     */
    protected BaseNullArgs() {
        super(null, null, null, null, null,
                null, null, null, null);
    }
}
