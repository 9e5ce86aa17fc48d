/*
 * Binder proxy that asks a remote service for a text recognizer. It marshals the arguments, sends
 * transaction 1 and wraps the binder it gets back.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class NativeTextRecognizerProxy
    extends ProtoBaseStub
    implements NativeTextRecognizerInterface {


  public NativeTextRecognizerProxy(IBinder binder, String descriptor) {
    super(binder, descriptor);
  }

  public final NativeTextRecognizerClient newTextRecognizer(
      ObjectWrapperHandle wrapper, TextRecognizerOptions
      options) throws RemoteException {

    Parcel parcel =
        this.obtainData();
    BinderParcels.writeStrongInterface(
        parcel, wrapper);
    // The 1 marks the options as present ahead of their parcelable body, so options must not be
    // null here.
    parcel.writeInt(1);
    options.writeToParcel(parcel, 0);
    Parcel reply = this.transact(
        parcel, 1);
    IBinder
        binder =
        reply.readStrongBinder();
    NativeTextRecognizerClient result;
    if (binder == null) {
      result = null;
    } else {
      // A binder from the same process yields its local object directly; otherwise a new client
      // proxy wraps the remote binder.
      IInterface
          iinterface =
          binder.queryLocalInterface("com.google.android.gms.vision.text.internal.client.INativeTextRecognizer");
      result = iinterface instanceof
          NativeTextRecognizerClient ? (NativeTextRecognizerClient)
          iinterface : new NativeTextRecognizerClient(binder
          , "com.google.android.gms.vision.text.internal.client.INativeTextRecognizer");
    }

    reply.recycle();
    return result;
  }
}
