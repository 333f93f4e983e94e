package sensor;

/**
 * Low-pass filter for a heading in degrees, (-180, 180]: each reading moves the filtered heading
 * part of the way towards it, the short way round. Fine readings (from the gravity sensor, already
 * smooth) move it further than coarse ones (from the accelerometer).
 */
final class HeadingFilter {
    private static final double FINE = 0.5;
    private static final double COARSE = 0.2;

    private double heading;
    private boolean started;

    double filter(double reading, boolean fine) {
        if (!started) {
            started = true;
            heading = reading;
            return heading;
        }
        heading = wrap(heading + wrap(reading - heading) * (fine ? FINE : COARSE));
        return heading;
    }

    static double wrap(double degrees) {
        while (degrees <= -180) degrees += 360;
        while (degrees > 180) degrees -= 360;
        return degrees;
    }
}
