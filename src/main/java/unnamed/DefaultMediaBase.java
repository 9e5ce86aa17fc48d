/*
 * Final subclass of TaskQueueBase adding no members; it inherits all behavior.
 */
package unnamed;

public final class DefaultMediaBase extends TaskQueueBase {
}
