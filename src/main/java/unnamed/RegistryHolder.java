/*
 * Holds one shared clg instance, created when the class is initialized.
 */
package unnamed;

public abstract class RegistryHolder {
  public static final clg INSTANCE = new clg();
}
