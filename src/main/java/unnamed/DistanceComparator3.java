/*
 * Orders WebcamEntry objects by the distance CameraRegistryCache.haversineKm gives from a fixed
 * reference point, nearest first, so a sort with it puts the closest entry at index zero.
 */
package unnamed;

import java.util.Comparator;

public final class DistanceComparator3 implements Comparator {
    public final double refLatitude;
    public final double refLongitude;
    
    public DistanceComparator3(double refLatitude, double refLongitude) {
        super();
        this.refLatitude = refLatitude;
        this.refLongitude = refLongitude;
    }
    
    @Override
    public final int compare(Object o1, Object o2) {
        // Both casts throw ClassCastException if the list holds anything other than WebcamEntry.
        final WebcamEntry webcamEntry1 = (WebcamEntry) o1;
        final WebcamEntry webcamEntry2 = (WebcamEntry) o2;
        final double latitude = webcamEntry1.lat;
        final double longitude = webcamEntry1.lng;

        // Double.compare keeps the order ascending: with distances of 2.0 and 7.5 it returns a
        // negative number, so the first entry sorts first.
        return Double.compare(CameraRegistryCache.haversineKm(this.refLatitude, this.refLongitude, latitude, longitude), CameraRegistryCache.haversineKm(this.refLatitude, this.refLongitude,
                webcamEntry2.lat, webcamEntry2.lng));
    }
}
