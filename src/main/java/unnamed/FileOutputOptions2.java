/*
 * Builder for file output options. The constructor rejects a null file and stores it in a new
 * PendingFileRecord. build checks that the record has a start time, an end time and a file, then
 * wraps a FileOutputOptions made from them in a FileOutputOptions3.
 */
package unnamed;

import java.io.File;

public final class FileOutputOptions2 extends DurationLimitedController {
    public final PendingFileRecord optionsBuilder;

    /**
     * Each builder gets its own new PendingFileRecord.
     */
    public FileOutputOptions2(File file) {
        this(file, new PendingFileRecord());
    }

    // The superclass and this builder share one record.
    private FileOutputOptions2(File file, PendingFileRecord record) {
        super(record);
        Preconditions7.checkNotNull(file, "File can't be null.");
        this.optionsBuilder = record;
        optionsBuilder.outputFile = file;
    }

    public FileOutputOptions3 build() {
        PendingFileRecord optionsBuilder = this.optionsBuilder;
        StringBuilder missing = new StringBuilder();
        // The missing-property text names startTime as fileSizeLimit and endTime as
        // durationLimitMillis. With both null it reads "Missing required properties: fileSizeLimit
        // durationLimitMillis".
        if (optionsBuilder.startTime == null) {
            missing.append(" fileSizeLimit");
        }
        if (optionsBuilder.endTime == null) {
            missing.append(" durationLimitMillis");
        }
        if (optionsBuilder.outputFile == null) {
            missing.append(" file");
        }
        // Reached only when all three values are set, so unboxing the two Long values below cannot
        // hit null.
        if (missing.toString().isEmpty()) {
            long startTime = optionsBuilder.startTime;
            long durationLimitMillis = optionsBuilder.endTime;
            File outputFile = optionsBuilder.outputFile;
            FileOutputOptions options = new FileOutputOptions(startTime, durationLimitMillis, outputFile);
            return new FileOutputOptions3(options);
        }
        // When Logger6.error returns normally, build returns null, so callers must handle a null
        // result.
        Logger6.error("Missing required properties:" + missing.toString());
        return null;
    }

}
