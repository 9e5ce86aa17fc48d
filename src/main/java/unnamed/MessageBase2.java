/*
 * An abstract MessageBase subclass that declares no members of its own.
 */
package unnamed;

public abstract class MessageBase2 extends MessageBase {
}
