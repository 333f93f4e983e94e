/*
 * Computes a scale factor from a rectangle (posX, posY) and an ellipse (sizeX, sizeY) at a
 * rotation angle. computeRatio stores the dimensions, keeps the angle out of narrow bands chosen
 * by which size side is longer, and divides computeRadius's result by a position-to-size ratio.
 * scale, mode and the shared ResultCache carry state between calls.
 */
package sensor;

public final class RotationSolver {
    private double posX;
    private double posY;
    private double scale = 1.0d;
    private double sizeX;
    private double sizeY;
    private int mode;

    public final double computeRatio(double newPosX, double newPosY, double newSizeX, double newSizeY, double orientationRatio) {
        // Afterwards the stored fields equal the arguments, so computeRadius below works on these
        // dimensions.
        if (newPosX != this.posX || newPosY != this.posY || newSizeX != this.sizeX || newSizeY != this.sizeY) {
            this.posX = newPosX;
            this.posY = newPosY;
            this.sizeX = newSizeX;
            this.sizeY = newSizeY;
        }

        double ratioX = posX / sizeX;
        double ratioY = posY / sizeY;

        double baseMax = (ratioX > ratioY) ? ratioX : ratioY;
        // Mode 1, set by useInverseMode, divides by the smaller ratio instead of the larger.
        // Example: pos 200x100 with size 100x100 gives ratios 2 and 1; mode 0 uses 2, mode 1 uses
        // 1.
        double currentMax = (mode == 1) ? (ratioX > ratioY ? ratioY : ratioX) : baseMax;

        double sizeRatio;
        if (sizeX < sizeY) {
            double normalized = normalizeAngle(orientationRatio);
            // For a taller size, angles within pi/10 of 0 or of plus or minus pi are replaced by
            // pi/10 itself.
            boolean inPrimary = (!(Math.abs(normalized) <= 0.3141592653589793) && !(Math.abs(normalized) >= 2.827433388230814));
            sizeRatio = inPrimary ? computeRadius(normalized) : computeRadius(0.3141592653589793);
        } else if (sizeX > sizeY) {
            double adjusted = orientationRatio + 1.5707963267948966;
            double normalized = normalizeAngle(adjusted);
            // For a wider size, shifting by pi/2 makes this test catch angles within pi/60 of plus
            // or minus pi/2; those use pi/2 + pi/60, the rest use the normalized angle.
            boolean inRange = (!(Math.abs(normalized) <= 0.05235987755982988) && !(Math.abs(normalized) >= 3.0892327760299634));
            sizeRatio = inRange ? computeRadius(normalizeAngle(orientationRatio)) : computeRadius(1.6231562043547265);
        } else {
            // Equal sides pass the raw angle; the trigonometry and folding in computeRadius accept
            // any angle.
            sizeRatio = computeRadius(orientationRatio);
        }

        return sizeRatio / currentMax;
    }

    public final double computeRadius(double angle) {
        // Early return for invalid dimensions
        if (posX == 0.0 || posY == 0.0 || sizeX == 0.0 || sizeY == 0.0 || sizeX == -1.0 || sizeY == -1.0) {
            return 1.0;
        }

        // Local variables for intermediate calculations
        double posRatio = posY / posX;

        // Adjust scale based on position ratio
        if (posX != 0.0 && posRatio >= 1.92) {
            // scale is a field that changes only here, so below 1.92 it keeps its earlier value.
            // Example: pos 100x240 gives 2.4, so scale becomes 1.25.
            scale = posRatio / 1.92;
        }

        // Half extents of the rectangle and the ellipse
        double halfWidth = posX * 0.5;
        double halfHeight = posY * 0.5;
        double halfSizeX = sizeX * 0.5;
        double halfSizeY = sizeY * 0.5;

        // Local variables for rotated coordinates
        double rotatedX1 = halfWidth * Math.cos(angle) - halfHeight * Math.sin(angle);
        // The other two corners are the negatives of these two and give the same squared
        // distances, so two corners suffice.
        double rotatedY1 = halfWidth * Math.sin(angle) + halfHeight * Math.cos(angle);
        double rotatedX2 = -halfWidth * Math.cos(angle) - halfHeight * Math.sin(angle);
        double rotatedY2 = -halfWidth * Math.sin(angle) + halfHeight * Math.cos(angle);

        // Calculate distances from the center
        double distance1Sq = (rotatedX1 * rotatedX1) / halfSizeX / halfSizeX +
                (rotatedY1 * rotatedY1) / halfSizeY / halfSizeY;
        double distance2Sq = (rotatedX2 * rotatedX2) / halfSizeX / halfSizeX +
                (rotatedY2 * rotatedY2) / halfSizeY / halfSizeY;

        double extent = Math.sqrt(distance1Sq > distance2Sq ? distance1Sq : distance2Sq);

        // Adjust rotation angle for orientation
        double normalizedAngle = normalizeAngle(angle);
        normalizedAngle = normalizedAngle < 0 ? -normalizedAngle : normalizedAngle;
        normalizedAngle = normalizedAngle > (Math.PI / 2) ? Math.PI - normalizedAngle : normalizedAngle;
        // Folding to 0..pi/2 and doubling maps the angle to 0..pi, so the factor below runs from 1
        // at angle 0 to scale at pi/2.
        normalizedAngle *= 2;

        // Calculate the final radius
        double radius = ((scale - 1) * normalizedAngle + Math.PI) / Math.PI * extent;

        // Pre-calculation for cache handling
        double position = posX;
        double direction = posY;
        double normalizedAngle1 = Math.abs(normalizeAngle(angle));
        normalizedAngle1 = normalizedAngle1 > (Math.PI / 2) ? Math.PI - normalizedAngle1 : normalizedAngle1;

        // Cache handling
        scaling.CachedResult cache = scaling.ResultCache.lookup((int) position, (int) direction,
                (int) sizeX, (int) sizeY);
        // A larger radius, or an equal one at a smaller folded angle for tall sizes or a larger
        // one for wide sizes, replaces the entry; a smaller radius at an angle past the cached one
        // in that direction is raised to the cached radius.
        if (cache != null) {
            if (radius > cache.radius()) {
                scaling.ResultCache.store(normalizedAngle1, radius,
                        (int) position, (int) direction, (int) sizeX, (int) sizeY);
            } else if (radius == cache.radius()) {
                if ((sizeX < sizeY && normalizedAngle1 < cache.angle()) ||
                        (sizeX > sizeY && normalizedAngle1 > cache.angle())) {
                    scaling.ResultCache.store(normalizedAngle1, radius,
                            (int) position, (int) direction, (int) sizeX, (int) sizeY);
                }
            } else {
                if (radius < cache.radius() && ((sizeX < sizeY && normalizedAngle1 > cache.angle()) ||
                        (sizeX > sizeY && normalizedAngle1 < cache.angle()))) {
                    radius = cache.radius();
                }
            }
        } else {
            scaling.ResultCache.store(normalizedAngle1, radius,
                    (int) position, (int) direction, (int) sizeX, (int) sizeY);
        }

        return radius;
    }

    public final void useInverseMode() {
        this.mode = 1;
    }

    private static double normalizeAngle(double angle) {
        while (angle <= -Math.PI) angle += 2 * Math.PI;
        while (angle > Math.PI) angle -= 2 * Math.PI;
        return angle;
    }
}
