package unnamed;

/**
 * Abstract base class for builders that work on a mutable copy of a default message instance.
 */
public abstract class MessageBuilder2 implements Cloneable {
  /**
   * The message being built.
   */
  public LiteMessage message;
  /**
   * Never changed after construction. It supplies fresh mutable copies.
   */
  public final LiteMessage defaultInstance;

  public MessageBuilder2(LiteMessage defaultInstance) {
    this.defaultInstance = defaultInstance;
    // A mutable default instance is rejected before any message is created.
    if (defaultInstance.isMutable()) {
      Failures.illegalArgument("Default instance must be immutable.");
      throw null;
    }
    this.message = defaultInstance.newMutableInstance();
  }

  /**
   * Returns a new builder sharing this builder's message, which is made immutable first.
   */
  @Override
  public final Object clone() {
    // dynamicMethod(5) yields a new builder whose message is replaced below.
    Object copy = this.defaultInstance.dynamicMethod(5);
    MessageBuilder2 builder = (MessageBuilder2) copy;

    // The message is frozen before both builders share it. The next ensureMutable then copies it
    // instead of writing to the shared one.
    if (this.message.isMutable())
    {
      this.message.getClass();
      MessageSchemaHandler schema = SchemaRegistry.INSTANCE.schemaFor(this.message.getClass());
      schema.makeImmutable( this.message);
      this.message.markImmutable();
    }

    builder.message =  this.message;
    return builder;
  }

  /**
   * Makes the message immutable if needed and returns it, throwing if it is not initialized.
   */
  public final LiteMessage build() {
    if (message.isMutable())
    {
      message.getClass();
      MessageSchemaHandler schema = SchemaRegistry.INSTANCE.schemaFor(message.getClass());
      schema.makeImmutable( message);
      message.markImmutable();
    }

    this.message.getClass();
    // The message stays frozen even when this throws.
    if (!LiteMessage.isInitialized(message, true))
    {
      throw new MessageNotInitializedException();
    }
    return message;
  }

  /** If {@code message} is frozen, makes a mutable copy. */
  public final void ensureMutable() {
    // Copy-on-write: a frozen message is replaced by a mutable copy merged from it. A mutable
    // message is left as is.
    if (!this.message.isMutable()) {
      LiteMessage copy =  this.defaultInstance.newMutableInstance();
      LiteMessage current = this.message;
      MessageSchemaHandler schema = SchemaRegistry.INSTANCE.schemaFor(copy.getClass());
      schema.mergeFrom(copy, current);
      this.message = copy;
    }
  }
}
