// Replaces support-dynamic-animation (android.support.animation): a damped spring towards a final position.
package android.support.animation;

public final class SpringForce {

    public static final float STIFFNESS_MEDIUM = 1500f;
    public static final float DAMPING_RATIO_MEDIUM_BOUNCY = 0.5f;

    private float finalPosition;
    private float stiffness = STIFFNESS_MEDIUM;
    private float dampingRatio = DAMPING_RATIO_MEDIUM_BOUNCY;

    /**
     * The final position stays at 0 in this stub, whereas the library leaves it unset and throws
     * when such a spring is started.
     */
    public SpringForce() {
    }

    public SpringForce(float finalPosition) {
        this.finalPosition = finalPosition;
    }

    public float getFinalPosition() {
        return finalPosition;
    }

    public SpringForce setStiffness(float stiffness) {
        if (stiffness <= 0) {
            throw new IllegalArgumentException("Spring stiffness constant must be positive.");
        }
        this.stiffness = stiffness;
        return this;
    }

    public SpringForce setDampingRatio(float dampingRatio) {
        if (dampingRatio < 0) {
            throw new IllegalArgumentException("Damping ratio must be non-negative");
        }
        this.dampingRatio = dampingRatio;
        return this;
    }

    /** Acceleration (unit mass) at the given value and velocity. */
    float acceleration(float value, float velocity) {
        float omega = (float) Math.sqrt(stiffness);
        return -stiffness * (value - finalPosition) - 2f * dampingRatio * omega * velocity;
    }
}
