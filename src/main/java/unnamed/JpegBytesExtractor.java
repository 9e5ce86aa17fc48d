/*
 * Turns captured images into JPEG packets. encodeYuvToJpeg compresses the cropped image, reads
 * Exif back from the result and rebuilds the packet geometry relative to the crop. processImage
 * copies the first plane's bytes; when the incorrect-JPEG-metadata quirk is present, it may trim
 * them to begin at an embedded start-of-image marker. Both methods carry rotation and capture
 * result over from the input packet.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

import androidx.camera.core.impl.utils.TransformUtils;
import androidx.camera.core.internal.compat.quirk.IncorrectJpegMetadataQuirk;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class JpegBytesExtractor {
    public final JpegQuirkHolder quirkHelper;

    public JpegBytesExtractor(ComponentList componentList) {
        this.quirkHelper = new JpegQuirkHolder(componentList);
    }

    /**
     * Encoding failures surface as ImageCaptureFailure with code 1, and Exif read failures with
     * code 0.
     */
    public static Packet encodeYuvToJpeg(InputPacket inputPacket) throws ImageCaptureFailure {
        byte[] jpegBytes;
        Packet packet = inputPacket.packet;
        ImageProxy2 imageProxy2 = (ImageProxy2) packet.data;
        Rect rect = packet.cropRect;
        try {
            jpegBytes = YuvJpegEncoder.encode(imageProxy2, rect, inputPacket.jpegQuality, packet.rotationDegrees);
        } catch (JpegEncodeException e) {
            throw new ImageCaptureFailure("Failed to encode the image to JPEG.", 1, e);
        }
        ExifData exif;
        try {
            if (false) {
                throw (IOException) null;
            }
            exif = new ExifData(new ExifReader(new ByteArrayInputStream(jpegBytes)));
        } catch (IOException e2) {
            throw new ImageCaptureFailure("Failed to extract Exif from YUV-generated JPEG", 0, e2);
        }
        // Size and crop are the crop's width and height anchored at the origin. A crop of
        // (100,50)-(740,530) gives a 640x480 packet with crop (0,0,640,480).
        Size size = new Size(rect.width(), rect.height());
        Rect rect2 = new Rect(0, 0, rect.width(), rect.height());
        int i = packet.rotationDegrees;
        Matrix matrix = packet.sensorToBufferTransform;
        RectF rectF = TransformUtils.NORMALIZED_RECT;
        Matrix matrix2 = new Matrix(matrix);
        // Translating by the negative crop origin maps sensor points into the cropped image's
        // coordinates, because the encoded image begins at the crop corner.
        matrix2.postTranslate(-rect.left, -rect.top);
        // 256 is ImageFormat.JPEG
        return new Packet(jpegBytes, exif, 256, size, rect2, i, matrix2, packet.captureResult);
    }

    /**
     * The format i is copied into the output packet as given, and requireNonNull throws when the
     * input packet has no Exif.
     */
    public final Packet processImage(InputPacket inputPacket, int i) {
        Packet packet = inputPacket.packet;
        ImageProxy2 imageProxy2 = (ImageProxy2) packet.data;
        IncorrectJpegMetadataQuirk quirk = this.quirkHelper.quirk;
        int start = 0;
        byte[] bytes;
        if (quirk != null) {
            ByteBuffer buffer = imageProxy2.getPlanes()[0].getBuffer();
            buffer.rewind();
            int remaining = buffer.remaining();
            bytes = new byte[remaining];
            buffer.get(bytes);
            // Both indices start at 2, so the fallback search ignores a start-of-image pair at
            // offset 0.
            int searchIndex = 2;
            int markerIndex = 2;
            while (true) {
                byte marker;
                // The chain walk goes on while a 4-byte header fits and the byte is 0xFF, which is
                // -1 as a signed byte. Reaching 0xFF 0xDA leaves start at 0, so the whole array is
                // kept.
                if (markerIndex + 4 <= remaining && (marker = bytes[markerIndex]) == -1) {
                    if (marker != -1 || bytes[markerIndex + 1] != -38) {
                        // skip the segment, its big-endian length follows the marker
                        markerIndex += ((bytes[markerIndex + 2] & 0xff) << 8 | bytes[markerIndex + 3] & 0xff) + 2;
                        continue;
                    }
                } else {
                    // the marker chain is broken: look for a start-of-image marker instead
                    while (true) {
                        int next = searchIndex + 1;
                        // Finding no 0xFF 0xD8 pair before the end sets start to -1, and the outer
                        // loop exits with the bytes uncopied.
                        if (next > remaining) {
                            start = -1;
                            break;
                        }
                        if (bytes[searchIndex] == -1 && bytes[next] == -40) {
                            start = searchIndex;
                            break;
                        }
                        searchIndex = next;
                    }
                    if (start == -1) {
                        break;
                    }
                }
                // Drops everything before start, keeping bytes up to the buffer limit.
                bytes = Arrays.copyOfRange(bytes, start, buffer.limit());
                break;
            }
        } else {
            ByteBuffer buffer2 = imageProxy2.getPlanes()[0].getBuffer();
            buffer2.rewind();
            bytes = new byte[buffer2.remaining()];
            buffer2.get(bytes);
        }
        ExifData exif = packet.exif;
        Objects.requireNonNull(exif);
        return new Packet(bytes, exif, i, packet.size, packet.cropRect, packet.rotationDegrees, packet.sensorToBufferTransform, packet.captureResult);
    }
}
