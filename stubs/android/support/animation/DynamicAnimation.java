// Replaces support-dynamic-animation (android.support.animation): the base of SpringAnimation, with the view
// properties and the end listener the code uses.
package android.support.animation;

import android.view.View;

import java.util.ArrayList;

public abstract class DynamicAnimation<T extends DynamicAnimation<T>> {

    /** A float property of a view that an animation drives. */
    public abstract static class ViewProperty {
        abstract float getValue(View view);

        abstract void setValue(View view, float value);
    }

    /**
     * Only translation X and Y are offered here, while the library's DynamicAnimation also
     * provides other view properties such as ALPHA, SCALE_X and ROTATION.
     */
    public static final ViewProperty TRANSLATION_X = new ViewProperty() {
        @Override
        float getValue(View view) {
            return view.getTranslationX();
        }

        @Override
        void setValue(View view, float value) {
            view.setTranslationX(value);
        }
    };

    public static final ViewProperty TRANSLATION_Y = new ViewProperty() {
        @Override
        float getValue(View view) {
            return view.getTranslationY();
        }

        @Override
        void setValue(View view, float value) {
            view.setTranslationY(value);
        }
    };

    public interface OnAnimationEndListener {
        void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity);
    }

    final ArrayList<OnAnimationEndListener> endListeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public T addEndListener(OnAnimationEndListener listener) {
        if (!endListeners.contains(listener)) {
            endListeners.add(listener);
        }
        return (T) this;
    }

    void dispatchEnd(boolean canceled, float value, float velocity) {
        for (OnAnimationEndListener l : new ArrayList<>(endListeners)) {
            l.onAnimationEnd(this, canceled, value, velocity);
        }
    }

    public abstract void start();

    public abstract void cancel();
}
