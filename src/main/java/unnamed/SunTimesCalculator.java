/*
 * Keeps the result of the last computeSunTimes call in three mutable fields: sunriseMs and
 * sunsetMs in epoch milliseconds, and isNight. Each call overwrites all three fields, and both
 * times are -1 when the formula gives no crossing for that latitude.
 */
package unnamed;

public final class SunTimesCalculator {
    public static SunTimesCalculator instance;
    public long sunsetMs;
    public long sunriseMs;
    public boolean isNight;

    // Computes sunrise and sunset around the given time for a latitude/longitude in degrees.
    public final void computeSunTimes(long timeMs, double latitude, double longitude) {
        // Days since the fixed offset 946728000000 ms, as a float; 8.64E7 ms is one day.
        float f = ((float) (timeMs - 946728000000L)) / 8.64E7f;
        float meanAnomaly = (0.01720197f * f) + 6.24006f;
        double anomaly = meanAnomaly;
        double center = (Math.sin(anomaly) * 0.03341960161924362d) + anomaly;
        double center2 = (Math.sin(2.0f * meanAnomaly) * 0.00034906598739326d) + center;
        double eclipticLongitude = (Math.sin(meanAnomaly * 3.0f) * 5.236000106378924E-6d) + center2 + 1.796593063d + 3.141592653589793d;
        double lonOffset = -longitude / 360.0d;
        // The longitude moves the day count by a fraction of a day before it is rounded to the
        // nearest whole day. For example, longitude 90 gives a lonOffset of -0.25.
        double transit = Math.round(f - 9.0E-4f - lonOffset) + 9.0E-4f + lonOffset;
        double transit2 = (Math.sin(anomaly) * 0.0053d) + transit;
        double solarTransit = (Math.sin(2.0d * eclipticLongitude) * -0.0069d) + transit2;
        double asin = Math.asin(Math.sin(eclipticLongitude) * 0.3979486262630266d);
        double latRad = 0.01745329238474369d * latitude;
        double sin = Math.sin(latRad);
        double hourAngleNumerator = -0.10452846616578243d - (Math.sin(asin) * sin);
        double cos = Math.cos(latRad);
        double cosHourAngle = hourAngleNumerator / (Math.cos(asin) * cos);
        // acos has no value at 1 or above, so no times are set: both become -1 and isNight is
        // true.
        if (cosHourAngle >= 1.0d) {
            this.isNight = true;
            this.sunsetMs = -1L;
            this.sunriseMs = -1L;
            return;
        }
        // The same happens at -1 or below: both times are -1, but isNight is false.
        if (cosHourAngle <= -1.0d) {
            this.isNight = false;
            this.sunsetMs = -1L;
            this.sunriseMs = -1L;
            return;
        }
        // Dividing acos by 2π turns the angle into a fraction of a day. For cosHourAngle 0, π/2 ÷
        // 2π = 0.25, so sunset is the transit plus 21,600,000 ms (6 h) and sunrise is the transit
        // minus 6 h.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586d);
        this.sunsetMs = Math.round((solarTransit + hourAngle) * 8.64E7d) + 946728000000L;
        this.sunriseMs = Math.round((solarTransit - hourAngle) * 8.64E7d) + 946728000000L;
        // Day is only strictly between sunrise and sunset, so a timeMs exactly at either time
        // counts as night.
        if (this.sunriseMs < timeMs && this.sunsetMs > timeMs) {
            this.isNight = false;
            return;
        }
        this.isNight = true;
    }
}
