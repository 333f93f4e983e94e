/*
 * Turns two-axis sensor readings into a heading in degrees: each update ignores readings too weak
 * to give a direction, converts the rest with atan2, passes them through the heading filter, and
 * applyHeading stores the result, feeds the smoother and pushes it to the compass view.
 */
package sensor;

import android.content.Context;

public final class OrientationTracker {
    public boolean active = false;
    public double heading;
    private HeadingFilter headingFilter = new HeadingFilter();
    private HeadingSmoother smoother = new HeadingSmoother();
    public double smoothedHeading;
    public HeadingView compassView = new HeadingView();

    public OrientationTracker(Context context) {}

    public final boolean isActive() {
        return active;
    }

    public final boolean updateCoarse(float[] reading, float extra) {
        // Readings with both components under 1.0 in magnitude return false and leave the heading
        // unchanged; updateFine uses the lower 0.25 threshold.
        if (Math.abs(reading[0]) < 1.0f && Math.abs(reading[1]) < 1.0f) {
            return false;
        }
        // atan2 of x over y, scaled by 180/pi, gives degrees from -180 to 180: a reading of [1, 1]
        // gives 45.
        applyHeading(this.headingFilter.filter((Math.atan2(reading[0], reading[1]) / 3.141592653589793d) * 180.0d, false));
        return true;
    }

    public final boolean updateFine(float[] reading, float extra) {
        if (Math.abs(reading[0]) < 0.25f && Math.abs(reading[1]) < 0.25f) {
            return false;
        }
        applyHeading(this.headingFilter.filter((Math.atan2(reading[0], reading[1]) / 3.141592653589793d) * 180.0d, true));
        return true;
    }

    public final void applyHeading(double newHeading) {
        this.heading = newHeading;
        this.smoother.smooth(newHeading);
        this.smoothedHeading = this.heading + 0.0d;
        this.compassView.setHeading(this.smoothedHeading);
    }
}
