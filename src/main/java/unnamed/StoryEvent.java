package unnamed;

/**
 * One thing a tracked subject did: appeared, moved to another part of the picture, crossed it,
 * stopped, turned, came closer, went away or left. Tracks and scenes keep them in order.
 */
public final class StoryEvent {
}
