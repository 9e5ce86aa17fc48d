/*
 * Builds, once at class initialization, an array indexed by LifecycleEvent ordinal that gives each
 * of seven named events a case number from 1 to 7.
 */
package unnamed;

// Lookup table from lifecycle events to switch case numbers
public abstract class LifecycleEventMap {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    static {
        // Sized to the current enum so every ordinal has a slot; an event not listed below keeps
        // 0.
        int[] map = new int[LifecycleEvent.values().length];
        // Each assignment has its own NoSuchFieldError catch, so if a constant is absent at run
        // time, only its entry is skipped and the rest still fill in.
        try {
            map[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$LifecycleEvent = map;
    }
}
