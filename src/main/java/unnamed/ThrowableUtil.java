/*
 * Calls Throwable.addSuppressed through reflection to attach throwable1 to throwable. Any failure
 * to find or invoke the method is swallowed, in which case nothing is attached.
 */
package unnamed;

public abstract class ThrowableUtil{
    public static void addSuppressed(Throwable throwable, Throwable throwable1){
        try {
            Class<Throwable> tClass = Throwable.class;
            Class[] clsarr = { Throwable.class };
            tClass.getDeclaredMethod("addSuppressed", clsarr).invoke(throwable, throwable1);
        }
        catch (Exception ignore) {
        }
    }
}
