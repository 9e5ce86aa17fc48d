/*
 * Static helpers for PCM audio: a format check and a per-frame channel mixer. The mixer applies a
 * coefficient matrix and converts between 16-bit and float samples as it reads and writes.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public abstract class PcmUtils {
    /**
     * Sample rate and channel count must not be -1, and the encoding must be 2 or 4; every other
     * encoding is rejected.
     */
    public static boolean isValidFormat(PcmFormat pcmFormat) {
        if (pcmFormat.sampleRate == -1) {
            return false;
        }
        if (pcmFormat.channelCount == -1) {
            return false;
        }
        int encoding = pcmFormat.encoding;
        return encoding == 2 || encoding == 4;
    }

    /**
     * z means the input is 16-bit and z2 means the result should be in 16-bit scale. Example:
     * float 0.5 for 16-bit output becomes 16383.5, and -1.0 becomes -32768. Short -16384 for float
     * output becomes -0.5, and 16384 becomes about 0.50002.
     */
    public static float readSample(ByteBuffer byteBuffer, boolean z, boolean z2) {
        float f = 32767;
        float f2 = -32768;
        if (z2) {
            if (z) {
                return byteBuffer.getShort();
            }
            float f3 = byteBuffer.getFloat();
            if (f3 < 0.0f) {
                f = 32768;
            }
            return ThreadUtil.clamp(f3 * f, f2, f);
        }
        if (!z) {
            return byteBuffer.getFloat();
        }
        float f4 = byteBuffer.getShort();
        if (f4 < 0) {
            f = 32768;
        }
        return f4 / f;
    }

    /**
     * For each of i frames, reads inputChannels samples, then for each output channel adds sample
     * × coefficients[in × outputChannels + out] and writes the sum. Example: coefficients 0.5 and
     * 0.5 with inputs 0.4 and 0.2 give 0.3. When z is set, the existing output is read first and
     * the position rewound, so the mix is added to it. z2 clamps float output to [-1, 1], while
     * 16-bit output is always clamped to the short range.
     */
    public static void mixMatrixSamples(ByteBuffer byteBuffer, PcmFormat pcmFormat, ByteBuffer byteBuffer2, PcmFormat pcmFormat2, MixMatrix mixMatrix, int i, boolean z, boolean z2) {
        boolean b = pcmFormat.encoding == 2;
        boolean b2 = pcmFormat2.encoding == 2;
        int i3 = mixMatrix.inputChannels;
        int i4 = mixMatrix.outputChannels;
        float[] fArr = new float[i3];
        float[] fArr2 = new float[i4];
        for (int i5 = 0; i5 < i; i5++) {
            if (z) {
                int position = byteBuffer2.position();
                for (int i6 = 0; i6 < i4; i6++) {
                    // Existing output is read in the output's own format and scale.
                    fArr2[i6] = readSample(byteBuffer2, b2, b2);
                }
                ((Buffer) byteBuffer2).position(position);
            }
            for (int i7 = 0; i7 < i3; i7++) {
                fArr[i7] = readSample(byteBuffer, b, b2);
            }
            for (int i8 = 0; i8 < i4; i8++) {
                for (int i9 = 0; i9 < i3; i9++) {
                    fArr2[i8] = (fArr[i9] * mixMatrix.coefficients[(i9 * i4) + i8]) + fArr2[i8];
                }
                if (b2) {
                    byteBuffer2.putShort((short) ((int) ThreadUtil.clamp(fArr2[i8], -32768.0f, 32767.0f)));
                } else {
                    byteBuffer2.putFloat(z2 ? ThreadUtil.clamp(fArr2[i8], -1.0f, 1.0f) : fArr2[i8]);
                }
                // Cleared so the next frame sums from zero, unless z reloads the existing output.
                fArr2[i8] = 0.0f;
            }
        }
    }
}
