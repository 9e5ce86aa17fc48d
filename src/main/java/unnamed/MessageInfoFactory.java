/*
 * Supplies message metadata for classes that extend MessageDescriptor by calling dynamicMethod(3)
 * on the class's default instance. isSupported applies the same subclass test. Lookup errors are
 * reported and return null, and classes that aren't supported are passed to Preconditions2.fail.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoProvider {
  public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

  @Override
  public final MessageInfo messageInfoFor(Class messageClass) {
    if (MessageDescriptor.class.isAssignableFrom(messageClass)) {
      try {
        return (MessageInfo) MessageDescriptor.defaultInstance(messageClass.asSubclass(MessageDescriptor.class)).dynamicMethod(3);
      } catch (Exception e) {
        Logger9.report("Unable to get message info for ".concat(messageClass.getName()), e);
        return null;
      }
    }
    Preconditions2.fail("Unsupported message type: ".concat(messageClass.getName()));
    return null;
  }

  @Override
  public final boolean isSupported(Class messageClass) {
    return MessageDescriptor.class.isAssignableFrom(messageClass);
  }
}
