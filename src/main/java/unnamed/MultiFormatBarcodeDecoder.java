/*
 * Decodes a barcode image by trying a list of format-specific readers built from the decode hints.
 * decode rebuilds that list on every call through setHints and then runs decodeInternal.
 * decodeInternal returns the first reader's result that does not throw ReaderNotFoundException.
 * reset forwards to every reader in the current list.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;

public final class MultiFormatBarcodeDecoder implements Reader2 {
    public static final Reader2[] EMPTY_READERS = new Reader2[0];
    public EnumMap hints;
    public Reader2[] readers;

    public final DecodeResult decode(BinaryBitmap binaryBitmap, EnumMap enumMap) {
        setHints(enumMap);
        return decodeInternal(binaryBitmap);
    }

    /**
     * Readers are tried in list order. Any exception other than ReaderNotFoundException leaves the
     * loop at once. If readers is still null, or every reader finds nothing, the shared
     * NotFoundException.c is thrown, and the outer catch passes it on unchanged.
     */
    public final DecodeResult decodeInternal(BinaryBitmap binaryBitmap) {
        try {
            Reader2[] readerArr = this.readers;
            if (readerArr != null) {
                for (Reader2 reader : readerArr) {
                    try {
                        return reader.decode(binaryBitmap, this.hints);
                    } catch (ReaderNotFoundException ex) {
                        // try the next reader
                    }
                }
            }
            throw NotFoundException.c;
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Without TRY_HARDER, the linear reader goes first; with it, the linear reader goes last. For
     * example, formats {QR_CODE, EAN_13} give [linear, QR], or [QR, linear] with TRY_HARDER.
     */
    public final void setHints(EnumMap enumMap) {
        boolean tryHarder;
        Collection formats;
        this.hints = enumMap;
        if (enumMap != null && enumMap.containsKey(DecodeHintType.TRY_HARDER)) {
            tryHarder = true;
        } else {
            tryHarder = false;
        }
        if (enumMap == null) {
            formats = null;
        } else {
            formats = (Collection) enumMap.get(DecodeHintType.POSSIBLE_FORMATS);
        }
        ArrayList arrayList = new ArrayList();
        if (formats != null) {
            // Any one of these one-dimensional formats adds a single LinearBarcodeReader, which
            // receives the full hint map.
            boolean addOneDReader = formats.contains(BarcodeFormat.UPC_A) || formats.contains(BarcodeFormat.UPC_E) || formats.contains(BarcodeFormat.EAN_13) || formats.contains(BarcodeFormat.EAN_8) || formats.contains(BarcodeFormat.CODABAR) || formats.contains(BarcodeFormat.CODE_39) || formats.contains(BarcodeFormat.CODE_93) || formats.contains(BarcodeFormat.CODE_128) || formats.contains(BarcodeFormat.ITF) || formats.contains(BarcodeFormat.RSS_14) || formats.contains(BarcodeFormat.RSS_EXPANDED);
            if (addOneDReader && !tryHarder) {
                arrayList.add(new LinearBarcodeReader(enumMap));
            }
            if (formats.contains(BarcodeFormat.QR_CODE)) {
                arrayList.add(new QrCodeReader());
            }
            if (formats.contains(BarcodeFormat.DATA_MATRIX)) {
                arrayList.add(new DataMatrixReader());
            }
            if (formats.contains(BarcodeFormat.AZTEC)) {
                arrayList.add(new AztecReader());
            }
            if (formats.contains(BarcodeFormat.PDF_417)) {
                arrayList.add(new Pdf417Reader());
            }
            if (formats.contains(BarcodeFormat.MAXICODE)) {
                arrayList.add(new MaxiCodeReader());
            }
            if (addOneDReader && tryHarder) {
                arrayList.add(new LinearBarcodeReader(enumMap));
            }
        }
        // If the hints name none of the handled formats, or there are no hints at all, the full
        // default set is used, with the same TRY_HARDER placement for the linear reader.
        if (arrayList.isEmpty()) {
            if (!tryHarder) {
                arrayList.add(new LinearBarcodeReader(enumMap));
            }
            arrayList.add(new QrCodeReader());
            arrayList.add(new DataMatrixReader());
            arrayList.add(new AztecReader());
            arrayList.add(new Pdf417Reader());
            arrayList.add(new MaxiCodeReader());
            if (tryHarder) {
                arrayList.add(new LinearBarcodeReader(enumMap));
            }
        }
        this.readers = (Reader2[]) arrayList.toArray(EMPTY_READERS);
    }

    public final void reset() {
        Reader2[] readerArr = this.readers;
        if (readerArr != null) {
            for (Reader2 reader : readerArr) {
                reader.reset();
            }
        }
    }

    // Rethrows checked exceptions from the readers without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
