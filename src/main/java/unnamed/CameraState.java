/*
 * Three named camera lifecycle constants, ENABLED, DISABLED and DESTROYED, created once in the
 * static block; toString returns the name given at construction.
 */
package unnamed;

public final class CameraState
{
    public static final CameraState ENABLED;
    public static final CameraState DISABLED;
    public static final CameraState DESTROYED;

    public final String name;

    static
    {
        ENABLED = new CameraState("ENABLED");
        DISABLED = new CameraState("DISABLED");
        DESTROYED = new CameraState("DESTROYED");
    }

    /**
     * equals is not overridden, so two instances with the same name still compare as different
     * objects.
     */
    public CameraState(String str)
    {
        this.name = str;
    }

    @Override
    public final String toString()
    {
        return name;
    }
}
