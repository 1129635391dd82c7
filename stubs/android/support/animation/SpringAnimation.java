// Replaces support-dynamic-animation (android.support.animation): a spring on a view property, stepped on each
// frame of a ValueAnimator until it comes to rest at the final position.
package android.support.animation;

import android.animation.ValueAnimator;
import android.view.View;

public final class SpringAnimation extends DynamicAnimation<SpringAnimation> {

    private static final float REST_VALUE = 0.5f;      // px
    private static final float REST_VELOCITY = 5f;     // px per second

    private final View view;
    private final ViewProperty property;
    private SpringForce spring;
    private ValueAnimator ticker;
    private float value;
    private float velocity;
    private long lastFrame;

    public SpringAnimation(View view, ViewProperty property) {
        this.view = view;
        this.property = property;
    }

    public SpringAnimation(View view, ViewProperty property, float finalPosition) {
        this(view, property);
        spring = new SpringForce(finalPosition);
    }

    public SpringAnimation setSpring(SpringForce force) {
        spring = force;
        return this;
    }

    public SpringForce getSpring() {
        return spring;
    }

    /**
     * No thread check is made here, unlike the library, which throws AndroidRuntimeException when
     * start is called off the main thread; frames come from a ValueAnimator rather than the
     * library's own frame handler.
     */
    @Override
    public void start() {
        if (spring == null) {
            throw new UnsupportedOperationException("Incomplete SpringAnimation: Either final position or a spring force needs to be set.");
        }
        if (ticker != null) {
            return;
        }
        value = property.getValue(view);
        lastFrame = -1;
        ticker = ValueAnimator.ofFloat(0f, 1f);
        ticker.setDuration(Long.MAX_VALUE / 4);
        ticker.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step(animation.getCurrentPlayTime());
            }
        });
        ticker.start();
    }

    /**
     * Euler-integrates the spring in sub-steps of at most 4 ms, with each frame capped at 64 ms,
     * unlike the library, which solves the spring in closed form.
     */
    private void step(long now) {
        if (ticker == null) {
            return;
        }
        if (lastFrame < 0) {
            lastFrame = now;
            return;
        }
        float dt = Math.min(now - lastFrame, 64) / 1000f;
        lastFrame = now;
        // small sub-steps keep a stiff spring stable
        int n = Math.max(1, (int) Math.ceil(dt / 0.004f));
        float h = dt / n;
        for (int i = 0; i < n; i++) {
            velocity += spring.acceleration(value, velocity) * h;
            value += velocity * h;
        }
        boolean atRest = Math.abs(value - spring.getFinalPosition()) < REST_VALUE && Math.abs(velocity) < REST_VELOCITY;
        if (atRest) {
            value = spring.getFinalPosition();
            velocity = 0;
        }
        property.setValue(view, value);
        if (atRest) {
            end(false);
        }
    }

    @Override
    public void cancel() {
        if (ticker != null) {
            end(true);
        }
    }

    private void end(boolean canceled) {
        ValueAnimator t = ticker;
        ticker = null;
        t.cancel();
        float v = velocity;
        velocity = 0;
        dispatchEnd(canceled, value, v);
    }
}
