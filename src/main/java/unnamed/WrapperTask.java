package unnamed;

/**
 * etm subclass that only passes its stm message to the superclass constructor.
 */
public final class WrapperTask extends etm {
    public WrapperTask(stm message) {
        super(message);
    }
}
