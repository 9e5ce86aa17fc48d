package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * Parcelable holding a name, a url, an optional binder and an extras bundle.
 */
public final class SessionInfo implements Parcelable {

    public final String name;

    public final String url;

    public final IBinder binder;

    public final Bundle extras;


    public static final Parcelable.Creator<SessionInfo> CREATOR =
            new SessionInfoParcelCreator();

    public SessionInfo(String name, String url, IBinder binder) {
        this.name = name;
        this.url = Objects.requireNonNull(url, "url cannot be null");
        this.binder = binder;
        this.extras = Bundle.EMPTY;
    }

    public SessionInfo(Parcel in) {
        name = Objects.requireNonNull(in.readString());
        url = Objects.requireNonNull(in.readString());

        // The binder is only present when the preceding flag byte is non-zero.
        binder = in.readByte() != 0 ? in.readStrongBinder() : null;

        Bundle bExtras = in.readBundle(SessionInfo.class.getClassLoader());
        extras = bExtras == null ? Bundle.EMPTY : bExtras;
    }

    /**
     * No file descriptors are used.
     *
     * @return 0.
     */
    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Writes name, url, a flag byte followed by the binder when present, and the extras.
     */
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);

        if (binder != null) {
            dest.writeByte((byte) 1);
            dest.writeStrongBinder(binder);
        } else {
            dest.writeByte((byte) 0);
        }
        dest.writeBundle(extras);
    }

}
