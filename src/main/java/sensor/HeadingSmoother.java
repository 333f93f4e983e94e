package sensor;

/** Mean of the last few headings in degrees, taken on the circle so that 179 and -179 average to 180. */
final class HeadingSmoother {
    private static final int SIZE = 5;

    private final double[] headings = new double[SIZE];
    private int count;
    private int next;

    double smooth(double heading) {
        headings[next] = Math.toRadians(heading);
        next = (next + 1) % SIZE;
        count = Math.min(count + 1, SIZE);
        double sin = 0;
        double cos = 0;
        for (int i = 0; i < count; i++) {
            sin += Math.sin(headings[i]);
            cos += Math.cos(headings[i]);
        }
        return Math.toDegrees(Math.atan2(sin, cos));
    }
}
