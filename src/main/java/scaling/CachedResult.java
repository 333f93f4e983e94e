package scaling;

/**
 * The largest radius RotationSolver found for one set of dimensions, and the angle it was at.
 */
public final class CachedResult {
    private final double angle;
    private final double radius;

    CachedResult(double angle, double radius) {
        this.angle = angle;
        this.radius = radius;
    }

    public final double angle() {
        return angle;
    }

    public final double radius() {
        return radius;
    }
}
