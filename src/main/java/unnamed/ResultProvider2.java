/*
 * Single-method contract for supplying a ProvidedResult on demand.
 */
package unnamed;

public interface ResultProvider2 {
  ProvidedResult provideResult();
}
