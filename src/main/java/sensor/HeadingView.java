package sensor;

/**
 * Holds the last heading that OrientationTracker pushed, for whoever shows it.
 */
public final class HeadingView {
    private double heading;

    public final void setHeading(double heading) {
        this.heading = heading;
    }
}
