package ru.mimera.fractions2.Theory;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view along a quadratic Bezier curve from (fromX, fromY) to (toX, toY), bent towards the
 * control point (controlX, controlY). All values are pixel offsets from the view's own position.
 */
public class ArcTranslateAnimation extends Animation {

    private final float fromX, toX, fromY, toY, controlX, controlY;

    public ArcTranslateAnimation(float fromX, float toX, float fromY, float toY,
                                 float controlX, float controlY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
        this.controlX = controlX;
        this.controlY = controlY;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float rest = 1 - interpolatedTime;
        float x = rest * rest * fromX + 2 * rest * interpolatedTime * controlX
                + interpolatedTime * interpolatedTime * toX;
        float y = rest * rest * fromY + 2 * rest * interpolatedTime * controlY
                + interpolatedTime * interpolatedTime * toY;
        t.getMatrix().setTranslate(x, y);
    }
}
