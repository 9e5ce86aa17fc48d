/*
 * Callback that passes the volume and flags of its CursorSource to a PlayerListener's
 * onDeviceVolumeChanged. The fields are read at invoke time, so later changes to the source are
 * seen.
 */
package unnamed;

public final class DeviceVolumeConsumer implements Consumer3 {
    public final CursorSource state;

    public DeviceVolumeConsumer(CursorSource cursorSource) {
        this.state = cursorSource;
    }

    @Override
    public final void invoke(Object obj) {
        ((PlayerListener) obj).onDeviceVolumeChanged(this.state.volume, this.state.flags);
    }
}
