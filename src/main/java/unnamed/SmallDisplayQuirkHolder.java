package unnamed;

import androidx.camera.camera2.compat.quirk.SmallDisplaySizeQuirk;

/** Holder for a {@link SmallDisplaySizeQuirk} */
public final class SmallDisplayQuirkHolder {
    public final SmallDisplaySizeQuirk smallDisplayQuirk;

    public SmallDisplayQuirkHolder() {
        ComponentList registry = QuirkRegistry.quirks;
        this.smallDisplayQuirk = (SmallDisplaySizeQuirk)
                QuirkRegistry.get().getComponent(SmallDisplaySizeQuirk.class);
    }
}
