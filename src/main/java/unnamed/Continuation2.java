package unnamed;

public interface Continuation2 {
    public abstract pl3 getContext();

    /**
     * Implementations receive the outcome as a single Object through resumeWith.
     */
    public abstract void resumeWith(Object obj);
}
