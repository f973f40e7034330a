/*
 * Returns |input − 1|, so an animation runs in reverse: input 0 gives 1, input 1 gives 0.
 */
package ru.mimera.fractions2.Theory.Gears;

import android.view.animation.Interpolator;

public class BackInterpolator implements Interpolator {

    @Override
    public float getInterpolation(float input) {
        return Math.abs(input-1);
    }
}
