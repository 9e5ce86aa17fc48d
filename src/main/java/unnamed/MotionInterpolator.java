/*
 * An easing curve driven by a velocity profile of one to three linear stages. configure chooses
 * the stages from a start velocity, a distance, an acceleration, a velocity cap and a time limit,
 * then stores each stage's duration and end distance. getInterpolation maps elapsed time to
 * fromValue plus the distance covered, or minus it when reversed, and records its last input and
 * output. positionAt returns the velocity at a given time, getSpeed reads that velocity at the
 * last input, and isReversed is true once speed is near zero and the last output is within 1e-5 of
 * totalDistance.
 */
package unnamed;

public final class MotionInterpolator implements EasingCurve {
    public byte phase;       // number of stages in the current profile (1 to 3)
    /**
     * When true, getInterpolation subtracts the distance from fromValue and getSpeed negates the
     * velocity.
     */
    public boolean reversed;
    public float startVelocity;
    public float maxVelocity;
    public float endVelocity;      // velocity at the end of the second stage
    public float accelDuration;    // duration of the first stage
    public float cruiseDuration;   // duration of the second stage
    public float decelDuration;    // duration of the third stage
    public float accelDistance;    // distance covered by the end of the first stage
    public float cruiseDistance;   // distance covered by the end of the second stage
    public float totalDistance;
    /**
     * The origin to which getInterpolation adds the covered distance, or from which it subtracts
     * it.
     */
    public float fromValue;
    /**
     * lastInput and lastOutput hold the time and distance from the latest getInterpolation call;
     * getSpeed and isReversed read them.
     */
    public float lastInput;
    public float lastOutput;

    @Override
    public final float getSpeed() {
        float v = positionAt(lastInput);
        if (reversed) {
            v = -v;
        }
        return v;
    }

    @Override
    public final boolean isReversed() {
        return getSpeed() < 1.0E-5f && Math.abs(totalDistance - lastOutput) < 1.0E-5f;
    }

    /**
     * Velocity is linear within each stage: from startVelocity to maxVelocity, then from
     * maxVelocity to endVelocity, then from endVelocity down to zero. It is zero after the last
     * stage in use.
     */
    public final float positionAt(float t) {
        if (t <= accelDuration) {
            // For example, with start 2, max 6, accelDuration 4 and t = 1, the result is 2 + 4 * 1
            // / 4 = 3.
            return startVelocity + (maxVelocity - startVelocity) * t / accelDuration;
        }
        if (phase == 1) {
            return 0.0f;
        }
        float t2 = t - accelDuration;
        if (t2 < cruiseDuration) {
            return maxVelocity + (endVelocity - maxVelocity) * t2 / cruiseDuration;
        }
        if (phase == 2) {
            return 0.0f;
        }
        float t3 = t2 - cruiseDuration;
        if (t3 < decelDuration) {
            return endVelocity - endVelocity * t3 / decelDuration;
        }
        return 0.0f;
    }

    public final void configure(float startVelocity, float totalDistance, float acceleration, float maxVelocity, float returnTime) {
        this.totalDistance = totalDistance;
        // A zero start velocity is raised to 1e-4 so that the one-stage duration, 2 * distance /
        // startVelocity, never divides by zero.
        if (startVelocity == 0.0f) {
            startVelocity = 1.0E-4f;
        }
        // accelTime is the time needed to brake from startVelocity to zero, and stopDist is the
        // distance covered while braking. For example, v = 4 and a = 2 give 2 and 4.
        float accelTime = startVelocity / acceleration;
        float stopDist = accelTime * startVelocity / 2.0f;

        if (startVelocity < 0.0f) {
            float negVel = -startVelocity;
            // When moving away from the target, returnDist comes out negative. For example, v =
            // -2, a = 2 and d = 10 give returnDist -1 and peakVel sqrt(11 * 2) ≈ 4.69.
            float returnDist = (negVel / acceleration) * startVelocity / 2.0f;
            float peakVel = (float) Math.sqrt((totalDistance - returnDist) * acceleration);
            if (peakVel < maxVelocity) {
                // Below the cap there is no constant-speed part: stage one goes from the start
                // velocity to the peak, and stage two brakes from the peak to zero.
                phase = 2;
                this.startVelocity = startVelocity;
                this.maxVelocity = peakVel;
                endVelocity = 0.0f;
                accelDuration = (peakVel - startVelocity) / acceleration;
                cruiseDuration = peakVel / acceleration;
                accelDistance = accelDuration * (startVelocity + peakVel) / 2.0f;
                cruiseDistance = totalDistance;
                this.totalDistance = totalDistance;
                return;
            } else {
                // The cap is reached: accelerate to maxVelocity, hold that speed (endVelocity
                // equals maxVelocity, so stage two is flat), then brake to zero over maxVelocity /
                // acceleration.
                phase = 3;
                this.startVelocity = startVelocity;
                this.maxVelocity = maxVelocity;
                endVelocity = maxVelocity;
                float accelDur = (maxVelocity - startVelocity) / acceleration;
                float decelDur = maxVelocity / acceleration;
                float accelDist = accelDur * (startVelocity + maxVelocity) / 2.0f;
                float decelDist = decelDur * maxVelocity / 2.0f;
                float cruiseDist = totalDistance - accelDist - decelDist;
                cruiseDuration = cruiseDist / maxVelocity;
                accelDistance = accelDist;
                accelDuration = accelDur;
                this.decelDuration = decelDur;
                cruiseDistance = totalDistance - decelDist;
                this.totalDistance = totalDistance;
                return;
            }
        } else if (stopDist >= totalDistance) {
            // Braking alone covers the distance, so a single linear slowdown is used. For example,
            // d = 3 and v = 4 give a duration of 1.5.
            phase = 1;
            this.startVelocity = startVelocity;
            this.maxVelocity = 0.0f;
            accelDistance = totalDistance;
            accelDuration = 2.0f * totalDistance / startVelocity;
            return;
        } else {
            // coastTime is how long the distance left before braking takes at constant
            // startVelocity. For example, v = 4, a = 2 and d = 10 give 6 / 4 = 1.5. If coasting
            // plus braking (1.5 + 2 = 3.5) is under returnTime, stage one holds startVelocity and
            // stage two brakes to zero.
            float coastTime = (totalDistance - stopDist) / startVelocity;
            if (accelTime + coastTime < returnTime) {
                phase = 2;
                this.startVelocity = startVelocity;
                this.maxVelocity = startVelocity;
                endVelocity = 0.0f;
                accelDistance = totalDistance - stopDist;
                cruiseDistance = totalDistance;
                accelDuration = coastTime;
                cruiseDuration = accelTime;
                return;
            }
            // The peak satisfies peak² = v²/2 + a*d. For example, v = 4, a = 2 and d = 10 give
            // sqrt(8 + 20) ≈ 5.29.
            float peakVel = (float) Math.sqrt((startVelocity * startVelocity / 2.0f) + acceleration * totalDistance);
            accelDuration = (peakVel - startVelocity) / acceleration;
            cruiseDuration = peakVel / acceleration;
            if (peakVel < maxVelocity) {
                phase = 2;
                this.startVelocity = startVelocity;
                this.maxVelocity = peakVel;
                endVelocity = 0.0f;
                accelDuration = (peakVel - startVelocity) / acceleration;
                cruiseDuration = peakVel / acceleration;
                accelDistance = (startVelocity + peakVel) * accelDuration / 2.0f;
                cruiseDistance = totalDistance;
                return;
            } else {
                phase = 3;
                this.startVelocity = startVelocity;
                this.maxVelocity = maxVelocity;
                endVelocity = maxVelocity;
                float accelDur = (maxVelocity - startVelocity) / acceleration;
                float decelDur = maxVelocity / acceleration;
                float accelDist = accelDur * (startVelocity + maxVelocity) / 2.0f;
                float decelDist = decelDur * maxVelocity / 2.0f;
                // Cruise distance is whatever remains after speeding up and braking. For example,
                // v = 1, a = 1, d = 20 and max 4 give 20 - 7.5 - 8 = 4.5, covered in 1.125.
                float cruiseDist = totalDistance - accelDist - decelDist;
                cruiseDuration = cruiseDist / maxVelocity;
                accelDistance = accelDist;
                accelDuration = accelDur;
                this.decelDuration = decelDur;
                cruiseDistance = totalDistance - decelDist;
                this.totalDistance = totalDistance;
                return;
            }
        }
    }

    /**
     * Distance is the integral of positionAt's velocity. Within a stage it equals the distance at
     * the stage start plus v0*t + (v1 - v0)*t² / (2 * duration). After the last stage it holds at
     * that stage's end distance.
     */
    @Override
    public final float getInterpolation(float input) {
        float distance;
        if (input <= accelDuration) {
            // For example, with start 2, max 6, accelDuration 4 and input 4, the distance is 8 + 4
            // * 16 / 8 = 16.
            distance = startVelocity * input + (maxVelocity - startVelocity) * input * input / (accelDuration * 2.0f);
        } else if (phase == 1) {
            // In a one-stage profile the curve holds at accelDistance, which configure sets to
            // totalDistance.
            distance = accelDistance;
        } else {
            float t2 = input - accelDuration;
            if (t2 < cruiseDuration) {
                distance = accelDistance + maxVelocity * t2 + (endVelocity - maxVelocity) * t2 * t2 / (cruiseDuration * 2.0f);
            } else if (phase == 2) {
                distance = cruiseDistance;
            } else {
                float t3 = t2 - cruiseDuration;
                if (t3 <= decelDuration) {
                    distance = cruiseDistance + endVelocity * t3 - (endVelocity * t3) * t3 / (decelDuration * 2.0f);
                } else {
                    distance = totalDistance;
                }
            }
        }
        // The distance is stored before the direction is applied, so isReversed compares the
        // distance actually travelled against totalDistance.
        lastOutput = distance;
        lastInput = input;
        return reversed ? fromValue - distance : fromValue + distance;
    }
}
