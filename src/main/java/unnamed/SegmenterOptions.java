/*
 * Holds three final segmentation settings copied from a SegmenterOptionsBuilder, with equals
 * comparing all three fields null-safely.
 */
package unnamed;

import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zznz;
import com.google.android.gms.internal.mlkit_vision_segmentation_bundled.zzqu;

import java.util.Arrays;
import java.util.Objects;

public final class SegmenterOptions {

    public final zznz model;
    public final Boolean useRaw;
    public final zzqu config;

    public SegmenterOptions(SegmenterOptionsBuilder builder) {
        this.model = builder.model;
        this.useRaw = builder.useRaw;
        this.config = builder.config;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SegmenterOptions)) {
            return false;
        }
        SegmenterOptions segmenterOptions = (SegmenterOptions) o;
        return Objects.equals(this.model, segmenterOptions.model) && Objects.equals(this.useRaw, segmenterOptions.useRaw) && Objects.equals(this.config, segmenterOptions.config);
    }

    @Override
    public final int hashCode() {
        // The array has a fixed null slot between useRaw and config; it is the same for every
        // instance, so objects equal under equals still get equal hashes.
        return Arrays.hashCode(new Object[]{this.model, this.useRaw, null, this.config});
    }
}
