/*
 * Final subclass of BaseTask that adds no members of its own.
 */
package unnamed;

public final class PlaceholderTask extends BaseTask {}
