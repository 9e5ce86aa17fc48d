/*
 * Holds a zero constant; class loading only queries its class loader.
 */
package unnamed;

public abstract class ConstantHolder {
   public static final int VALUE = 0;

   static {
      ConstantHolder.class.getClassLoader();
   }
}
