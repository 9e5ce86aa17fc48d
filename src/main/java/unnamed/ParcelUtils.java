package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class ParcelUtils {
    public static void writeNullableInterface(Parcel out, IInterface binderInterface) {
        IBinder iBinder;
        if (binderInterface == null) {
            iBinder = null;
        } else {
            iBinder = binderInterface.asBinder();
        }
        out.writeStrongBinder(iBinder);
    }

    static {
        ClassLoader classLoader = ParcelUtils.class.getClassLoader();
    }
}
