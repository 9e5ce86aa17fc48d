/*
 * Binder stub for the fused location provider callback interface that unpacks incoming
 * transactions into calls. Code 1 passes its status to onFusedLocationResult, code 2 calls cancel,
 * and any other code returns false as unhandled.
 */
package unnamed;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub extends InterfaceBinder implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    // Transaction 1 delivers a result, transaction 2 cancels.
    @Override
    public final boolean handleTransaction(Parcel in, int code) {
        if (code == 1) {
            // The parcelables are read in the order they were written, and enforceNoDataAvail then
            // checks that nothing is left over before the callback runs.
            StatusResult2 statusResult = (StatusResult2) ParcelHelper.createParcelable(in, StatusResult2.CREATOR);
            RequestOptions2 requestOptions = (RequestOptions2) ParcelHelper.createParcelable(in, RequestOptions2.CREATOR);
            ParcelHelper.enforceNoDataAvail(in);
            onFusedLocationResult(statusResult);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            RequestOptions2 requestOptions2 = (RequestOptions2) ParcelHelper.createParcelable(in, RequestOptions2.CREATOR);
            ParcelHelper.enforceNoDataAvail(in);
            cancel();
            return true;
        }
    }
}
