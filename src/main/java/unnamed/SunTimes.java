/*
 * Computes sunrise and sunset for a place and moment with a compact solar-position model. It
 * stores the two times and a day or night status in mutable fields, which callers read after
 * calling computeSunTimes. Each call overwrites all three fields.
 */
package unnamed;

public final class SunTimes {
    public static SunTimes BOUNDARY_LOGGER;
    public long sunriseMillis;
    public long sunsetMillis;
    public int status;

    // Computes the two solar event times around the given moment; status 0 means day, 1 means night.
    public final void computeSunTimes(double lat, double longitude, long timeMillis) {
        // Fractional days since a fixed reference instant, at 8.64E7 ms per day.
        float days = (timeMillis - 946728000000L) / 8.64E7f;
        float meanAnomaly = 0.01720197f * days + 6.24006f;
        double d2 = meanAnomaly;
        double d3 = Math.sin(d2) * 0.03341960161924362d + d2;
        double d4 = Math.sin(2.0f * meanAnomaly) * 0.00034906598739326d + d3;
        // Solar longitude: the mean anomaly plus three sine correction terms and constant offsets.
        double solarLng = Math.sin(meanAnomaly * 3.0f) * 5.236000106378924e-06d + d4 + 1.796593063d + 3.141592653589793d;
        double lw = -longitude / 360.0d;
        // lw is the negated longitude as a fraction of a turn. Rounding picks the whole day cycle
        // nearest to days for that longitude, and transit then adds two small sine corrections.
        double d7 = Math.round(days - 0.0009f - lw) + 0.0009f + lw;
        double d8 = Math.sin(d2) * 0.0053d + d7;
        double transit = Math.sin(2.0d * solarLng) * -0.0069d + d8;
        double sin = Math.sin(solarLng);
        double asin = Math.asin(Math.sin(0.4092797040939331d) * sin);
        double d5 = 0.01745329238474369d * lat;
        double sin1 = Math.sin(-0.10471975803375244d);
        double sinLat = Math.sin(d5);
        double d11 = sin1 - Math.sin(asin) * sinLat;
        double cos = Math.cos(d5);
        // sin2 has an arc cosine only within [-1, 1]. A value of 1 or more gives night (status 1)
        // and a value of -1 or less gives day (status 0), both with the two times set to -1.
        double sin2 = d11 / (Math.cos(asin) * cos);
        if (sin2 >= 1.0d) {
            this.status = 1;
            this.sunriseMillis = -1;
            this.sunsetMillis = -1;
        } else if (sin2 <= -1.0d) {
            this.status = 0;
            this.sunriseMillis = -1;
            this.sunsetMillis = -1;
        } else {
            // Half the day length as a fraction of a day. For example, transit 9000.5 with acos
            // 0.25 gives sunrise at day 9000.25 and sunset at day 9000.75, each converted back to
            // epoch milliseconds.
            double acos = (float) (Math.acos(sin2) / 6.283185307179586d);
            this.sunriseMillis = Math.round((transit - acos) * 8.64E7d) + 946728000000L;
            this.sunsetMillis = Math.round((transit + acos) * 8.64E7d) + 946728000000L;
            // Day only when the moment falls strictly between the two times; a moment equal to
            // either time counts as night.
            if (this.sunriseMillis < timeMillis && this.sunsetMillis > timeMillis) {
                this.status = 0;
            } else {
                this.status = 1;
            }
        }
    }
}
