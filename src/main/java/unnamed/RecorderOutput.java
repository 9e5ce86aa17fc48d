/*
 * Prepares a muxer and points it at the recording's destination, chosen by the type of the output
 * options: a file path, a given file descriptor, or a new MediaStore entry. After this,
 * prepareOutput stores the destination Uri in the consumer's target and returns the muxer. It
 * returns null without touching the consumer when MediaStore setup fails or the options type is
 * unknown. IOExceptions from the muxer or from MediaStore insertion reach the caller.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;

public final class RecorderOutput {
    public final EncoderConfig2 config;
    public final MuxerFactory3 muxerFactory;
    public final RecordingOutputOptions outputOptions;
    /**
     * Used only when the options are DescriptorOutputOptions.
     */
    public final ParcelFileDescriptor fileDescriptor;

    public RecorderOutput(EncoderConfig2 encoderConfig2, MuxerFactory3 muxerFactory, RecordingOutputOptions outputOptions, ParcelFileDescriptor parcelFileDescriptor) {
        this.config = encoderConfig2;
        this.muxerFactory = muxerFactory;
        this.outputOptions = outputOptions;
        this.fileDescriptor = parcelFileDescriptor;
    }

    public final OutputMuxer prepareOutput(int outputFormat, UriConsumer consumer) throws IOException {
        Uri uri;
        boolean z2;
        boolean z3;
        // The muxer is created before the destination is known, so every branch binds its own
        // output to it.
        OutputMuxer muxerCreate = this.muxerFactory.create(outputFormat);
        // Stays empty for the descriptor branch, which has no Uri to report.
        uri = Uri.EMPTY;
        RecordingOutputOptions outputOptions = this.outputOptions;
        if (outputOptions instanceof FileOutputOptions3) {
            File file = ((FileOutputOptions3) outputOptions).options.file;
            File parentFile = file.getParentFile();
            // The parent folder counts as ready if it already is a directory or mkdirs succeeds; a
            // file with no parent counts as not ready.
            if (parentFile != null) {
                if (parentFile.exists()) {
                    z3 = parentFile.isDirectory();
                } else {
                    z3 = parentFile.mkdirs();
                }
            } else {
                z3 = false;
            }
            // A missing folder is only logged; the muxer still gets the path, so any failure
            // surfaces when it writes there.
            if (!z3) {
                DebugLog.warn("Recorder", "Failed to create folder for " + file.getAbsolutePath());
            }
            file.getAbsolutePath();
            DebugLog.debug("Recorder");
            muxerCreate.setOutputPath(outputFormat, file.getAbsolutePath());
            uri = Uri.fromFile(file);
        } else if (outputOptions instanceof DescriptorOutputOptions) {
            DebugLog.debug("Recorder");
            muxerCreate.setOutputFileDescriptor(this.fileDescriptor, outputFormat);
        } else {
            if (!(outputOptions instanceof MediaStoreOptionsWrapper)) {
                // Options of any other type are rejected here and no muxer is returned.
                Preconditions4.fail("Invalid output options type: ".concat(outputOptions.getClass().getSimpleName()));
                return null;
            }
            MediaStoreOutputConfig mediaStoreOutputOptions = ((MediaStoreOptionsWrapper) outputOptions).options;
            ContentValues contentValues = mediaStoreOutputOptions.contentValues;
            ContentResolver contentResolver = mediaStoreOutputOptions.contentResolver;
            // Works on a copy so the pending flag never lands in the caller's ContentValues.
            ContentValues contentValues2 = new ContentValues(contentValues);
            int i = Build.VERSION.SDK_INT;
            // On API 29 and later the entry is inserted as pending unless the muxer says it skips
            // that flag.
            if (i >= 29 && !muxerCreate.skipsPendingFlag()) {
                contentValues2.put("is_pending", Integer.valueOf(1));
            }
            try {
                uri = contentResolver.insert(mediaStoreOutputOptions.collectionUri, contentValues2);
            } catch (RuntimeException e) {
                // Insertion failures reach the caller as IOException, with the original exception
                // kept as the cause.
                throw new IOException("Unable to create MediaStore entry by " + e, e);
            }
            if (uri == null) {
                ErrorLog.report("Unable to create MediaStore entry.");
                return null;
            }
            // Below API 26 the muxer is given a filesystem path resolved from the new Uri, and its
            // parent folder is prepared as in the file branch; on API 26 and later it is given a
            // read-write descriptor instead.
            if (i < 26) {
                String strResolvePath = UriPathResolver.resolvePath(contentResolver, uri);
                if (strResolvePath == null) {
                    ErrorLog.report(UriMessageFormatter.format(uri, "Unable to get path from uri "));
                    return null;
                }
                File parentFile2 = new File(strResolvePath).getParentFile();
                if (parentFile2 != null) {
                    if (parentFile2.exists()) {
                        z2 = parentFile2.isDirectory();
                    } else {
                        z2 = parentFile2.mkdirs();
                    }
                } else {
                    z2 = false;
                }
                if (!z2) {
                    DebugLog.warn("Recorder", "Failed to create folder for ".concat(strResolvePath));
                }
                "Muxer.setOutput by path = ".concat(strResolvePath);
                DebugLog.debug("Recorder");
                muxerCreate.setOutputPath(outputFormat, strResolvePath);
            } else {
                ParcelFileDescriptor parcelFileDescriptorOpenFileDescriptor = contentResolver.openFileDescriptor(uri, "rw");
                if (parcelFileDescriptorOpenFileDescriptor == null) {
                    ErrorLog.report(UriMessageFormatter.format(uri, "Unable to open file descriptor from uri "));
                    return null;
                }
                try {
                    DebugLog.debug("Recorder");
                    muxerCreate.setOutputFileDescriptor(parcelFileDescriptorOpenFileDescriptor, outputFormat);
                } catch (IOException e) {
                    // Closes the descriptor opened here when the muxer rejects it, so the failed
                    // call does not leave it open.
                    parcelFileDescriptorOpenFileDescriptor.close();
                    throw e;
                }
            }
        }
        // Reached only on success; the consumer gets the file Uri, the MediaStore Uri, or
        // Uri.EMPTY for a descriptor.
        consumer.target.outputUri = uri;
        return muxerCreate;
    }
}
