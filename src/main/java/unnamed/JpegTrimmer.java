package unnamed;

import android.os.Build;

import androidx.camera.core.internal.compat.quirk.LargeJpegImageQuirk;

import java.util.Locale;

public final class JpegTrimmer {
    public final LargeJpegImageQuirk largeJpegQuirk = (LargeJpegImageQuirk) QuirkLookup.quirks.get(LargeJpegImageQuirk.class);

    /**
     * Returns the byte length of a JPEG image without trailing trash bytes.
     * 1. Return the full length unless the large-JPEG quirk applies.
     * 2. Otherwise walk the marker segments to the start-of-scan marker and find the
     *    first end-of-image marker after it.
     * 3. Return the offset just past that marker, or the full array length.
     */
    public final int trimJpegLength(byte[] bytes) {
        LargeJpegImageQuirk quirk = largeJpegQuirk;
        if (quirk != null) {
            // Model names are compared in upper case with the US locale, so the device's locale
            // case rules never affect the match. Trimming runs for listed models, the quirk's own
            // check, or arrays over 10,000,000 bytes.
            boolean affectedSamsungModel = "Samsung".equalsIgnoreCase(Build.BRAND)
                    && LargeJpegImageQuirk.a.contains(Build.MODEL.toUpperCase(Locale.US));

            if (affectedSamsungModel || LargeJpegImageQuirk.e() || bytes.length > 10000000) {
                int eoiOffset = -1;
                // Parsing starts at offset 2, just past the start-of-image marker. Each segment
                // needs a 2-byte marker and a 2-byte length.
                int scanOffset = 2;
                scanMarkers: {
                    while (true) {
                        int segmentLengthOffset = scanOffset + 2;
                        // Running out of bytes before a start-of-scan keeps the full length.
                        if (segmentLengthOffset + 2 > bytes.length) {
                            break;
                        }
                        // A byte other than 0xFF where a marker should be stops parsing and keeps
                        // the full length.
                        if ((bytes[scanOffset] & 0xff) != 0xff) {
                            break scanMarkers;
                        }

                        // The big-endian length counts its own two bytes but not the marker. A
                        // marker at 2 with length 0x0010 puts the next marker at 20.
                        int segmentLength = ((bytes[segmentLengthOffset] & 0xff) << 8)
                                | (bytes[segmentLengthOffset + 1] & 0xff);

                        // start-of-scan marker (0xFFDA)
                        if ((bytes[scanOffset] & 0xff) == 0xff
                                && (bytes[scanOffset + 1] & 0xff) == 0xda) {

                            // The search starts at the scan segment's length field and advances
                            // one byte at a time. The result points just past the FFD9 pair, or
                            // stays -1 if none is found.
                            int searchOffset = segmentLengthOffset;
                            while (true) {
                                int eoiCandidate = searchOffset + 2;
                                if (eoiCandidate > bytes.length) {
                                    break;
                                }
                                // end-of-image marker (0xFFD9)
                                if ((bytes[searchOffset] & 0xff) == 0xff
                                        && (bytes[searchOffset + 1] & 0xff) == 0xd9) {
                                    eoiOffset = eoiCandidate;
                                    break;
                                }
                                searchOffset++;
                            }
                            break scanMarkers;
                        }

                        scanOffset = segmentLengthOffset + segmentLength;
                    }
                }
                if (eoiOffset != -1) {
                    return eoiOffset;
                }
            }
        }
        return bytes.length;
    }
}
