/*
 * Receives Payload objects one at a time through accept; reset is its only other operation.
 */
package unnamed;

public interface ResettableSink {

    void accept(Payload payload);

    void reset();
}
