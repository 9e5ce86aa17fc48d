/*
 * Holds one shared DefaultValues instance, created when the interface initializes.
 */
package unnamed;

public interface Defaults3 {
   DefaultValues DEFAULT = new DefaultValues();
}
