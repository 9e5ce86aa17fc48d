package unnamed;

/**
 * Mutable holder for position, scale, rotation, alpha, source and target, with no behavior.
 */
public final class Transform {
    public float positionX;
    public float positionY;
    public Object target;
    public Object source;
    public float scale;
    public float rotation;
    public float alpha;
}
