package unnamed;

public abstract class AbstractAction {

    /**
     * Optional hook; does nothing by default.
     */
    public void onStart() {}

    /**
     * Subclasses must implement this; overriding onStart is optional.
     */
    public abstract void execute();
}
