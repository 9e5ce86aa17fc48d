/*
 * PlaybackCallback implementation with no members beyond an empty constructor.
 */
package unnamed;

public final class NoOpCallback3 implements PlaybackCallback {
	public NoOpCallback3() {
	}
}
