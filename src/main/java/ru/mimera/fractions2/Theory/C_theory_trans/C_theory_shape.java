/*
 * Draws a pie-chart picture of a fraction: a dashed circle outline, a filled and outlined sector
 * whose sweep angle is looked up from the numerator and denominator, and a fixed title line above
 * it. Sizes depend on the view's measured centre, which is unknown when the constructors run, so
 * the first onDraw reads the size, reruns init and requests a redraw. drawUpdater only stores the
 * fraction and visibility flag, and onDraw reads them when it next draws.
 */
package ru.mimera.fractions2.Theory.C_theory_trans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

public class C_theory_shape  extends View {

    Paint paintCircleFill;
    Paint paintCircleContour;
    Paint paintDash;
    Paint paintTitle;

    int colorFill = Color.LTGRAY;
    int colorCont = Color.MAGENTA;
    int textColor = Color.BLACK;

    int shapeWidth = 3;

    boolean showSignal = false;

    /**
     * Stays true until the first onDraw has measured the view, so init recomputes sizes exactly
     * once with real dimensions.
     */
    boolean screenGet = true;

    Path path;

    float centerX,centerY;
    float radius;
    RectF rectF;

    float minLength;
    int numeratorParts,denominatorParts;
    float stepPart;
    // Sweep angles indexed by [denominator][numerator]
    float [][] arksLenght = new float[][] {{0},
            {0, 360},
            {0, 180, 360},
            {0,120,240,360}};

    float textSize = 1;
    String title = "120 kg";

    AlphaAnimation alphaAnimation;

    public C_theory_shape(Context context) {
        super(context);
        init();
    }

    public C_theory_shape(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public C_theory_shape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Radius is a third of the shorter half-side and text is a twelfth of the shorter side; for a
     * 600x400 view, centerX 300 and centerY 200 give radius 66.7, minLength 400 and textSize 33.3.
     * From the constructors the centre is still 0, so every size starts at 0.
     */
    public void init() {


        if (centerY > centerX)  {

            radius = centerX / 3;
            minLength = centerX * 2;

        } else {

            radius = centerY / 3;
            minLength = centerY * 2;

        }

        textSize = minLength / 12;

        paintCircleFill = new Paint();
        paintCircleFill.setStyle(Paint.Style.FILL);
        paintCircleFill.setColor(colorFill);

        paintCircleContour = new Paint();
        paintCircleContour.setStyle(Paint.Style.STROKE);
        paintCircleContour.setColor(colorCont);
        paintCircleContour.setStrokeWidth(shapeWidth);

        paintDash = new Paint();
        paintDash.setStyle(Paint.Style.STROKE);
        paintDash.setColor(colorCont);
        paintDash.setStrokeWidth(shapeWidth);
        paintDash.setPathEffect(new DashPathEffect(new float[] {10, 5}, 0));

        paintTitle = new Paint();
        paintTitle.setStyle(Paint.Style.FILL);
        paintTitle.setTextSize(textSize);
        paintTitle.setTextAlign(Paint.Align.CENTER);
        paintTitle.setColor(textColor);

        path = new Path();
    }

    /**
     * The counts index arksLenght, so denominator must be 0 to 3 and numerator 0 to denominator,
     * or onDraw throws ArrayIndexOutOfBoundsException.
     */
    public void drawUpdater(int numeratorPartsUpdate, int denominatorPartsUpdate, boolean showSignalUpdate){

        numeratorParts = numeratorPartsUpdate;
        denominatorParts = denominatorPartsUpdate;
        showSignal = showSignalUpdate;

    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (screenGet) {

            // getWidth() / 2 is integer division before widening, so a 601-pixel width gives 300.
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            screenGet = false;
            init();
            // This pass already uses the new sizes; the extra redraw repeats the frame with them.
            invalidate();
        }

        if(showSignal) {

            canvas.drawText(title,centerX,2*textSize,paintTitle);

            canvas.drawCircle(centerX,centerY,radius,paintDash);

            path.reset();

            // From the centre up to 12 o'clock, then an arc starting at -90 degrees and running
            // clockwise, then back to the centre, which closes a pie sector; for 2 of 3, the sweep
            // is 240 degrees.
            path.moveTo(centerX,centerY);
            path.lineTo(centerX,centerY-radius);
            rectF = new RectF(centerX-radius,centerY-radius,centerX+radius,centerY+radius);
            path.addArc(rectF,-90,arksLenght[denominatorParts][numeratorParts]);
            path.lineTo(centerX,centerY);
            // Fill first, then contour, so the outline stays visible over the filled area.
            canvas.drawPath(path,paintCircleFill);
            canvas.drawPath(path,paintCircleContour);
        }
    }
}
