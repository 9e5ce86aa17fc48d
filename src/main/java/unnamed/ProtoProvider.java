/*
 * Single-method source of a ProtoResult, so callers can defer building it.
 */
package unnamed;

public interface ProtoProvider {
    ProtoResult provide();
}
