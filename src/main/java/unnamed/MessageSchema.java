/*
 * Declares the operations one implementation supplies for a message type: freezing, merging,
 * validation, serializing both ways, equality, hashing and creating instances. Only
 * mergeFromReader declares IOException.
 */
package unnamed;

import java.io.IOException;

public interface MessageSchema {
    void makeImmutable(Object message);

    void mergeFrom(Object target, Object source);

    boolean isInitialized(Object message);

    int getSerializedSize(eb6 message);

    void writeTo(Object message, qkh writer);

    boolean equalsMessages(eb6 first, eb6 second);

    void mergeFromReader(Object message, bhn reader, oth extensionRegistry) throws IOException;

    int hashCodeOf(eb6 message);

    eb6 newInstance();
}
