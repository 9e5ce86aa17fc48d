/*
 * Process-wide volatile flags and two int settings that start at -1, with a shared lock object.
 */
package unnamed;

public abstract class Flags {
   public static final Object LOCK = new Object();
   public static volatile int state = -1;
   public static volatile int mode = -1;
   public static volatile boolean ready;
   public static volatile boolean dirty;
   public static volatile boolean paused;
   public static volatile boolean isEnabled;
   public static volatile boolean active;
}
