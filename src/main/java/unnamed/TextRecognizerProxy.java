/*
 * Binder proxy that sends a text recognition request in one transaction and turns the returned
 * binder into a TextRecognizerStub.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class TextRecognizerProxy extends BinderProxyBase2 implements TextRecognizerInterface {
    public TextRecognizerProxy(IBinder iBinder, String str) {
        super(iBinder, str);
    }

    @Override // unnamed.TextRecognizerInterface
    public final TextRecognizerStub recognizeText(TextInput textImage, SafeParcelPayload options) throws RemoteException {
        Parcel parcelObtainRequest = obtainRequest();
        // The write order must match the remote side's reads: the image interface, a null binder,
        // the flag 1 marking that options are present, then the options.
        ParcelHelper.writeInterface(parcelObtainRequest, textImage);
        TextRecognizerStub recognizer = null;
        parcelObtainRequest.writeStrongBinder(null);
        parcelObtainRequest.writeInt(1);
        options.writeToParcel(parcelObtainRequest, 0);
        // Transaction code 1 selects this call.
        Parcel parcelTransactAndReadReply = transactAndReadReply(parcelObtainRequest, 1);
        IBinder binder = parcelTransactAndReadReply.readStrongBinder();
        // A null binder in the reply makes the method return null.
        if (binder != null) {
            // Prefer the local implementation when the binder lives in this process
            IInterface localInterface = binder.queryLocalInterface("com.google.mlkit.vision.text.aidls.ITextRecognizer");
            recognizer = localInterface instanceof TextRecognizerStub ? (TextRecognizerStub) localInterface : new TextRecognizerStub(binder);
        }
        // The reply is recycled only after the binder has been read, because recycling releases
        // its data.
        parcelTransactAndReadReply.recycle();
        return recognizer;
    }
}
