/*
 * Holds three mutable string fields and has no behavior.
 */
package unnamed;

    public final class NamedStrings {
      public String first, second, third;
    }
