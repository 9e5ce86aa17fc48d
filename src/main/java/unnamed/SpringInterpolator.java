/*
 * Damped spring that moves position and velocity toward target each time getInterpolation receives
 * a new time, using lastTime to find the elapsed span. The span is split into substeps integrated
 * by a midpoint method. Optional walls at 0 and 1 reflect the motion. Once isReversed finds the
 * remaining motion below threshold, position snaps to target.
 */
package unnamed;

public final class SpringInterpolator implements EasingCurve {
    public float threshold;
    public float mass;
    public double damping;
    public double stiffness;
    public double target;
    public float position;
    public float velocity;
    public int bounceMode;
    public float lastTime;

    @Override
    public final float getSpeed() {
        return 0.0f;
    }

    @Override
    public final boolean isReversed() {
        // Folds spring and kinetic energy into an equivalent amplitude, sqrt(x² + m·v²/k) with x =
        // position − target, and is true once that is within threshold.
        return Math.sqrt((stiffness * (position - target) * (position - target) + (double) velocity
                * velocity * mass) / stiffness) <= threshold;
    }

    @Override
    public final float getInterpolation(float t) {
        final double elapsed = t - lastTime;
        // Zero or negative elapsed time skips integration but still records lastTime and may snap.
        if (elapsed > 0.0) {
            final double k = stiffness;
            final double c = damping;
            // Substep count from natural frequency and span: with k = 100 and mass = 1, elapsed
            // 0.5 gives 9/20 + 1 = 1.45, so 1 step; elapsed 0.01 gives 23 steps.
            final int steps = (int) (9.0 / (Math.sqrt(k / mass) * elapsed * 4.0) + 1.0);
            final double slice = elapsed / steps;
            for (int step = 0; step < steps; ++step) {
                final double p0 = position;
                final double v0 = velocity;
                // Half-step velocity from the starting acceleration. dv uses the acceleration at
                // the midpoint position and velocity, and position advances by the average of
                // start and end velocity.
                final double v1 = (-k * (p0 - target) - c * v0) / mass * slice / 2.0 + v0;
                final double dv = (-(slice * v1 / 2.0 + p0 - target) * k - v1 * c) / mass * slice;
                velocity += (float) dv;
                position += (float) ((dv / 2.0 + v0) * slice);
                // If we bounced off of the walls, bounce in
                if (bounceMode > 0) {
                    // Bit 1 reflects below 0 and bit 2 above 1: position −0.1 becomes 0.1 and 1.2
                    // becomes 0.8, each with velocity negated.
                    if (position < 0.0f && (bounceMode & 1) == 1) {
                        position = -position;
                        velocity = -velocity;
                    }
                    if (position > 1.0f && (bounceMode & 2) == 2) {
                        position = 2.0f - position;
                        velocity = -velocity;
                    }
                }
            }
        }
        lastTime = t;
        if (isReversed()) {
            position = (float) target;
        }
        return position;
    }
}
