/*
 * A BaseHolder holding one PlaybackController, fixed at construction.
 */
package unnamed;

public final class DelegatingHolder extends BaseHolder {

    public final PlaybackController component;

    public DelegatingHolder(PlaybackController component) {
        this.component = component;
    }

}
