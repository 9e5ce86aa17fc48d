/*
 * Holds one shared instance of a class that has no other members.
 */
package unnamed;

public final class EmptyHolder4 {

  public static final EmptyHolder4 INSTANCE = new EmptyHolder4();
}
