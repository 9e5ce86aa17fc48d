/*
 * A PlaybackCallback implementation that declares no members of its own.
 */
package unnamed;

public final class EmptyMarker5 implements PlaybackCallback {}
