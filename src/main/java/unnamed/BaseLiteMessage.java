/*
 * Abstract subtype of LiteMessageBase that adds no fields, constructors or methods of its own.
 */
package unnamed;

public abstract class BaseLiteMessage extends LiteMessageBase {}
