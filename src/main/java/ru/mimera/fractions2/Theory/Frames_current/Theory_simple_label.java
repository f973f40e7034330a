/*
 * Draws a fraction label (numerator, bar, denominator and a value string) at one of 24 fixed
 * angles around the view's centre. It can animate the label outward along its angle, or along an
 * arc to another angle. init() turns the degree table into pixel points on two circles,
 * showUpdater() and roundStarter() pick the angle and strings, and onDraw() places the text around
 * the inner-circle point. The centre and radius fields are static, so every instance shares the
 * size measured by whichever instance drew last.
 */
package ru.mimera.fractions2.Theory.Frames_current;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import ru.mimera.fractions2.Theory.ArcTranslateAnimation;

public class Theory_simple_label extends View {

    static float centerX, centerY, radius;
    public int textColor = Color.BLACK;
    boolean screenGet = true;
    public boolean showSignal = false;
    boolean showAfter = true;
    Paint paint;
    /**
     * Angles in degrees, indexed by the position arguments, so valid positions run 0 to 23.
     */
    float[] positionGrad = {0, 30, 36, 45, 60, 72, 90, 108, 120, 135, 144, 150, 180, 210, 216, 225, 240, 252, 270, 288, 300, 315, 324, 330};
    float[] positionRad = new float[24];
    float[] positionGradXInCircle = new float[24];
    float[] positionGradYInCircle = new float[24];
    float[] positionGradXOutCircle = new float[24];
    float[] positionGradYOutCircle = new float[24];
    int position, startPosition, centerPosition, endPosition;
    ArcTranslateAnimation arcTranslateAnimation;
    TranslateAnimation translateAnimation;
    float zeroX, zeroY;

    public Theory_simple_label(Context context) {
        super(context);
        init();
    }
    public Theory_simple_label(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Theory_simple_label(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){

        if(centerY > centerX) radius = centerX / 3f;
        else radius = centerY / 3f;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(radius / 4f);
        paint.setColor(textColor);

        for(int i = 0; i < 24; i++){
            // The mapping makes 0 degrees point up and angles grow clockwise on screen. 0 gives
            // sin 0 and cos -1, a point above the centre; 90 gives sin 1 and cos 0, a point to the
            // right. The inner circle has radius 1.5·radius and the outer 2·radius, both rounded
            // to whole pixels.
            positionRad[i] = (float) (Math.PI / 180 * (positionGrad[i] - 180)) * -1;
            positionGradXInCircle[i] = centerX + (float) Math.round(Math.sin(positionRad[i]) * radius * 1.5);
            positionGradYInCircle[i] = centerY + (float) Math.round(Math.cos(positionRad[i]) * radius * 1.5);
            positionGradXOutCircle[i] = centerX + (float) Math.round(Math.sin(positionRad[i]) * radius * 2);
            positionGradYOutCircle[i] = centerY + (float) Math.round(Math.cos(positionRad[i]) * radius * 2);
        }
    }

    String numerator = "1", denominator = "2", value = "(60 kg)";

    public void showUpdater(boolean showSignal, int position, String newNumerator, String newDenominator, String newValue){

        this.showSignal = showSignal;
        this.position = position;

        numerator = newNumerator;
        denominator = newDenominator;
        value = newValue;
    }

    public void startLineAnimation(int point){

        showSignal = true;
        // Shifts the view half a radius outward along the current angle; at 90 degrees that is
        // radius/2 to the right and 0 down. fillAfter keeps it there.
        translateAnimation = new TranslateAnimation(0, Math.round(Math.sin(positionRad[position]) * radius / 2), 0, Math.round(Math.cos(positionRad[position]) * radius / 2));
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);
        startAnimation(translateAnimation);
    }

    public void roundStarter(boolean onAnimation, int startPoint, int centerPoint, int endPoint, String newNumerator, String newDenominator, String newValue, boolean showAfter){

        position = startPoint;
        startPosition = startPoint;
        centerPosition = centerPoint;
        endPosition = endPoint;
        stopNumerator = newNumerator;
        stopDenominator = newDenominator;
        stopValue = newValue;
        showSignal = true;
        this.showAfter = showAfter;

        // The outer point minus half a radius along the angle is startPoint's inner-circle point,
        // within rounding, which is where the label is drawn. The arc's start, end and centre
        // points are all given relative to it, so the start offset equals the outward shift used
        // by startLineAnimation().
        zeroX = positionGradXOutCircle[startPoint] - (float) Math.round(Math.sin(positionRad[startPoint]) * radius / 2);
        zeroY = positionGradYOutCircle[startPoint] - (float) Math.round(Math.cos(positionRad[startPoint]) * radius / 2);

        arcTranslateAnimation = new ArcTranslateAnimation((positionGradXOutCircle[startPoint] - zeroX ),(positionGradXOutCircle[endPoint] - zeroX),(positionGradYOutCircle[startPoint] - zeroY),(positionGradYOutCircle[endPoint] - zeroY),(positionGradXOutCircle[centerPoint] - zeroX),(positionGradYOutCircle[centerPoint] - zeroY));
        arcTranslateAnimation.setFillAfter(true);
        arcTranslateAnimation.setDuration(1000);
        arcTranslateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation anim) {
                // When the arc finishes, the label takes the stop strings and its visibility
                // becomes showAfter. If onAnimation is false the animation never starts, so this
                // never runs.
                afterUpdater(false);
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }
        });

        if(onAnimation) startAnimation(arcTranslateAnimation);
    }

    String startNumerator = "1", startDenominator = "2", startValue = "(60 kg)";
    String stopNumerator = "1", stopDenominator = "2", stopValue = "(60 kg)";

    public void afterUpdater(boolean update){

        // true restores the start strings, while false applies the stop strings stored by
        // roundStarter() together with the showAfter visibility.
        if (update) {
            numerator = startNumerator;
            denominator = startDenominator;
            value = startValue;
        } else {

            numerator = stopNumerator;
            denominator = stopDenominator;
            value = stopValue;
            showSignal = showAfter;
        }
        invalidate();
    }

    private void drawObject(String string, Canvas canvas, float x, float y, Paint paint) {
        canvas.drawText(string, x, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(screenGet) {
            centerX = (getWidth() / 2);
            centerY = getHeight() / 2;
            screenGet = false;
            init();
            invalidate();
        }

        if(showSignal){
            // Paint keeps its default left alignment, so the numerator starts radius/12 left of
            // the point and the denominator sits radius/4 lower.
            drawObject(numerator, canvas, positionGradXInCircle[position] - radius/12, positionGradYInCircle[position], paint);
            // fraction bar between numerator and denominator
            canvas.drawLine(positionGradXInCircle[position] - radius/6, positionGradYInCircle[position] + radius/40, positionGradXInCircle[position] + radius/8, positionGradYInCircle[position] + radius/40, paint);
            drawObject(denominator, canvas, positionGradXInCircle[position] - radius/12, positionGradYInCircle[position] + radius/4, paint);
            // The value goes outside the fraction, away from the centre: a full radius to the left
            // for labels left of centerX, otherwise radius/5 to the right. With radius 100 at 90
            // degrees, the point is centerX + 150 and the value starts at centerX + 170.
            if(positionGradXInCircle[position] < centerX) drawObject(value, canvas, positionGradXInCircle[position] - radius, positionGradYInCircle[position] + radius/8, paint);
            else drawObject(value, canvas, positionGradXInCircle[position] + radius/5, positionGradYInCircle[position] + radius/8, paint);
        }
    }
}
