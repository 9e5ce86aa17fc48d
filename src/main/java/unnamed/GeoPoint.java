package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public final class GeoPoint implements Coordinate, Parcelable, Serializable, Cloneable{
    static final long serialVersionUID = 1L;
    public static final Creator<GeoPoint> CREATOR = new GeoPointCreator();
    public double latitude;
    public double longitude;
    public double altitude;

    /**
     * Default constructor.
     *
     * Creates a new instance of GeoPoint with latitude=0, longitude=0, height=0.
     *
     */
    public GeoPoint()
    {
        // Nothing to do here
    }

    /**
     * Creates a new instance of GeoPoint, set to the specified lat/lon.
     *
     * @param latitude  the latitude
     * @param longitude the longitude
     */
    public GeoPoint(double latitude, double longitude)
    {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Creates and returns a copy of this object.
     *
     */
    @Override
    public Object clone()
    {
        double latitude = this.latitude;
        double longitude = this.longitude;
        double altitude = this.altitude;
        GeoPoint copy = new GeoPoint();
        copy.latitude = latitude;
        copy.longitude = longitude;
        copy.altitude = altitude;
        return copy;
    }


    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == null)
        {
            return false;
        }

        if (obj == this)
        {
            return true;
        }

        /** don't want to use instanceof here; want exact class only*/
        if (obj.getClass() != this.getClass())
        {
            return false;
        }

        GeoPoint tmp = (GeoPoint) obj;

        return ( tmp.latitude == this.latitude &&
                tmp.longitude == this.longitude &&
                tmp.altitude == this.altitude);
    }

    @Override
    public int hashCode()
    {
        int retval;
        retval = (int)(this.latitude * 1E-6);
        retval = retval * 17 + (int)(this.longitude * 1E-6);
        retval = retval * 37 + (int)this.altitude;
        return retval;
    }

    @Override
    public String toString()
    {
        return this.latitude + "," +
                this.longitude + "," +
                this.altitude;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.altitude);
    }

}
