/*
 * Immutable description of one webcam source, holding its display flags, a key from
 * CameraRegistryCache and a kind byte that groups the source.
 */
package unnamed;

public final class SourceDescriptor {
    public final WebcamEntry sourceInfo;
    public final String key;
    public final boolean enabled;
    public final boolean isPrimary;
    public final boolean pinned;
    public final boolean locked;
    public final boolean hidden;
    public final byte kind; // 0=primary, 1=not enabled, 2=enabled, 3=bundled or custom, 4=public or live

    public SourceDescriptor(WebcamEntry webcam, boolean enabled, boolean isPrimary, boolean isCustom, boolean pinned, boolean locked, boolean hidden) {
        byte t;
        this.sourceInfo = webcam;
        this.key = CameraRegistryCache.cameraKey(webcam);
        this.enabled = enabled;
        this.isPrimary = isPrimary;
        this.pinned = pinned;
        this.locked = locked;
        this.hidden = hidden;
        String cid = webcam.id;
        // The id prefix overrides every flag: user-public- or youtube-live- gives 4, and
        // bundled-webcam- gives 3, even for a primary source.
        if (cid != null) {
            if (cid.startsWith("user-public-") || cid.startsWith("youtube-live-")) {
                t = 4;
                this.kind = t;
                return;
            }

            if (cid.startsWith("bundled-webcam-")) {
                t = 3;
                this.kind = t;
                return;
            }
        }

        // Otherwise the flags decide in the order primary, custom, enabled, so a custom, enabled,
        // non-primary source gets 3.
        if (isPrimary) {
            t = 0;
        } else if (isCustom) {
            t = 3;
        } else if (enabled) {
            t = 2;
        } else {
            t = 1;
        }

        this.kind = t;
    }
}
