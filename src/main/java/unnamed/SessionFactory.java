/*
 * Single-method factory in which each createSession call returns a GeneratedMessage3.
 */
package unnamed;

public interface SessionFactory {
  GeneratedMessage3 createSession();
}
