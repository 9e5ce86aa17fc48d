/*
 * Holds two controllers for a k05 owner in volatile fields, so a reference set on one thread is
 * visible to others without locking.
 */
package unnamed;

public final class ControllerHolder {
    public final k05 owner;
    public volatile g15 cameraController;
    public volatile EmojiMetadataRepo mediaController;

    public ControllerHolder(k05 owner) {
        this.owner = owner;
    }
}
