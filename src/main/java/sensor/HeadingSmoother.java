package sensor;

/**
 * Running mean of the last headings, taken the short way round at ±180 degrees.
 */
final class HeadingSmoother {
    private static final int SIZE = 4;
    private final double[] headings = new double[SIZE];
    private int count;
    private int next;

    final double smooth(double heading) {
        headings[next] = heading;
        next = (next + 1) % SIZE;
        if (count < SIZE) count++;
        double sum = 0.0d;
        for (int i = 0; i < count; i++) {
            sum += HeadingFilter.wrap(headings[i] - heading);
        }
        return HeadingFilter.wrap(heading + sum / count);
    }
}
