/*
 * Describes output to a single file with a size limit and a duration limit, and it never carries a
 * location. equals and hashCode cover the two limits and the File, so instances with equal limits
 * and an equal File are interchangeable as map keys.
 */
package unnamed;

import android.location.Location;
import androidx.camera.video.OutputOptions;

import java.io.File;

public final class FileOutputOptions extends OutputOptions {

    public final long fileSizeLimit;

    public final long durationLimitMillis;

    public final File file;

    public FileOutputOptions(long fileSizeLimit, long durationLimitMillis, File file) {
        super();
        this.fileSizeLimit = fileSizeLimit;
        this.durationLimitMillis = durationLimitMillis;
        this.file = file;
    }

    @Override
    public final long getDurationLimitMillis() {
        return this.durationLimitMillis;
    }

    @Override
    public final long getFileSizeLimit() {
        return this.fileSizeLimit;
    }

    @Override
    public final Location getLocation() {
        // No location is ever attached, which is why toString prints location as null.
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof FileOutputOptions) {
            FileOutputOptions outputOptions = (FileOutputOptions) other;
            // File.equals compares abstract paths, not file contents.
            if (this.fileSizeLimit == outputOptions.fileSizeLimit &&
                    this.durationLimitMillis == outputOptions.durationLimitMillis &&
                    this.file.equals(outputOptions.file)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long fileSizeLimit = this.fileSizeLimit;
        long durationLimitMillis = this.durationLimitMillis;
        // Each long is folded to an int by xoring its high and low 32 bits, as Long.hashCode does.
        // The size fold is xored with 1_000_003 and multiplied by it, then the duration fold is
        // xored in. That result is multiplied by -721_379_959, and the file hash is xored in last.
        return (((int) (fileSizeLimit >>> 32 ^ fileSizeLimit) ^ 1_000_003) * 1_000_003 ^
                (int) (durationLimitMillis >>> 32 ^ durationLimitMillis)) * -721_379_959 ^
                this.file.hashCode();
    }

    @Override
    public final String toString() {
        return "FileOutputOptionsInternal{fileSizeLimit=" + this.fileSizeLimit +
                ", durationLimitMillis=" + this.durationLimitMillis +
                ", location=" + null +
                ", file=" + this.file +
                '}';
    }

}
