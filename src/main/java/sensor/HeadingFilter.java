package sensor;

/**
 * Low-pass filter for headings in degrees, in (-180, 180]. Steps take the short way round, so 170
 * then -170 moves by 20 degrees and not 340. The first heading passes unchanged. Gravity readings
 * (fine) come already smoothed and are followed more closely than raw accelerometer ones.
 */
final class HeadingFilter {
    private static final double COARSE_WEIGHT = 0.2d;
    private static final double FINE_WEIGHT = 0.5d;
    private boolean started;
    private double value;

    final double filter(double heading, boolean fine) {
        if (!started) {
            started = true;
            value = heading;
            return value;
        }
        value = wrap(value + wrap(heading - value) * (fine ? FINE_WEIGHT : COARSE_WEIGHT));
        return value;
    }

    static double wrap(double degrees) {
        while (degrees > 180.0d) degrees -= 360.0d;
        while (degrees <= -180.0d) degrees += 360.0d;
        return degrees;
    }
}
