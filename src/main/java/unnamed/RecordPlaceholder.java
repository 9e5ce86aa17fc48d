/*
 * Concrete, empty subclass of RecordBase that adds no members or behaviour.
 */
package unnamed;

public final class RecordPlaceholder extends RecordBase {}
