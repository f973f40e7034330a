/*
 * Draws a fraction label near the bottom of the view: the numerator over a short bar over the
 * denominator, with a bracketed weight text to its right. As in the shape view, sizes are computed
 * in init once the first onDraw knows the view's centre. drawUpdater replaces the texts at once,
 * while titleAnimation fades the view out, swaps in pending texts through restarterVal when the
 * fade ends, and fades back in.
 */
package ru.mimera.fractions2.Theory.C_theory_trans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class C_theory_title extends View {

    Paint paintSubTitle;
    Paint paintLeftText;
    Paint paintLine;

    int textColor = Color.BLACK;

    float zeroX,zeroY,centerX,centerY;

    float minLength;
    boolean screenGet = true;
    boolean showSignal = false;

    AlphaAnimation riseAnimation, hideAnimation;
    /**
     * Pending texts held during the fade-out and copied into the shown fields by restarterVal.
     */
    String f_numerator, f_denominator, f_value;

    String numerator = "17";
    String denominator = "5";
    String value = "(60 kg)";

    float textSize = 1;
    float radius;

    public C_theory_title(Context context) {
        super(context);
        init();
    }

    public C_theory_title(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public C_theory_title(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Text is a twentieth of the shorter side; for a 400x800 view, centerX 200 and centerY 400
     * take the first branch, giving minLength 400 and textSize 20.
     */
    public void init() {

        if (centerY > centerX)  {

            radius = centerX / 3;
            minLength = centerX * 2;

        } else {

            radius = centerY / 3;
            minLength = centerY * 2;

        }

        textSize = minLength / 20;

        paintSubTitle = new Paint();
        paintSubTitle.setStyle(Paint.Style.FILL);
        paintSubTitle.setTextSize(textSize);
        paintSubTitle.setTextAlign(Paint.Align.CENTER);
        paintSubTitle.setColor(textColor);

        paintLeftText = new Paint();
        paintLeftText.setStyle(Paint.Style.FILL);
        paintLeftText.setTextSize(textSize);
        paintLeftText.setTextAlign(Paint.Align.LEFT);
        paintLeftText.setColor(textColor);

        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(textColor);
        paintLine.setStrokeWidth(3);

        zeroX = centerX+textSize/4;
        zeroY = centerY+textSize;

    }

    /**
     * Wraps the value as "(value kg)", so "60" shows as "(60 kg)".
     */
    public void drawUpdater(String numeratorUpdate, String denominatorUpdate, String valueUpdate, boolean showSignalUpdate){

        numerator = numeratorUpdate;
        denominator = denominatorUpdate;
        value = "(" + valueUpdate + " kg)";
        showSignal = showSignalUpdate;

    }


    // Fades the title out, swaps in the new values, then fades it back in
    public void titleAnimation(String numeratorUpdate, String denominatorUpdate, String valueUpdate, boolean showSignalUpdate){

        // Visibility takes effect at once, while the texts change only after the fade-out, so
        // hiding the label also hides the outgoing texts before the fade.
        f_numerator = numeratorUpdate;
        f_denominator = denominatorUpdate;
        f_value = "(" + valueUpdate + " kg)";
        showSignal = showSignalUpdate;

        hideAnimation = new AlphaAnimation(1,0);
        // Fill-after keeps the view at alpha 0 once the fade ends, so it does not flash back
        // before the rise animation starts.
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(500);
        this.startAnimation(hideAnimation);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {


            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The texts are swapped while the view is transparent, so the redraw shows the new
                // values only as they fade in.
                restarterVal();

                invalidate();

                riseAnimation = new AlphaAnimation(0,1);
                riseAnimation.setFillAfter(true);
                riseAnimation.setDuration(500);
                startAnimation(riseAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }

    public void restarterVal(){
        numerator = f_numerator;
        denominator = f_denominator;
        value = f_value;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (screenGet) {

            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            screenGet = false;
            init();
            invalidate();
        }

        if(showSignal) {

            // Every y is measured up from the bottom edge, 2 * centerY; with height 800 and
            // textSize 20, the numerator baseline sits at 750, the bar at 755 and the denominator
            // baseline at 780.
            canvas.drawText(numerator,centerX - textSize,2 * centerY - 2 * textSize - textSize / 2, paintSubTitle);

            // The bar is one textSize wide and centred on centerX - textSize, the same x as both
            // numbers.
            canvas.drawLine(centerX - 3 * textSize / 2, 2 * centerY - 2 * textSize - textSize / 4, centerX - textSize / 2, 2 * centerY - 2 * textSize - textSize / 4,paintLine);

            canvas.drawText(denominator,centerX - textSize,2 * centerY - 2 * textSize + textSize, paintSubTitle);

            // Left-aligned half a textSize right of centre, on a baseline at bottom minus two
            // textSizes, 760 in the example above.
            canvas.drawText(value,centerX + textSize / 2,2 * centerY - 2 * textSize, paintLeftText);

        }
    }
}
