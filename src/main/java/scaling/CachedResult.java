package scaling;

/** The largest radius that RotationSolver has computed for one set of sizes, and at which angle. */
public final class CachedResult {
    private final double angle;
    private final double radius;

    CachedResult(double angle, double radius) {
        this.angle = angle;
        this.radius = radius;
    }

    public double angle() {
        return angle;
    }

    public double radius() {
        return radius;
    }
}
