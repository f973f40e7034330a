/*
 * Draws a circle, either whole or split into two to six equal sectors with some of them filled, at
 * one of several slots across the shorter view side, and fades or slides it with view animations.
 * radius and minLength only become non-zero when the first onDraw stores the half sizes and reruns
 * init. drawUpdater computes the slot positions and spoke end points from those values, so it
 * should run after that pass. onDraw then draws from the stored slot, spokes and counts, while
 * riseAnimation and moveAnimation only start animations on the view.
 */
package ru.mimera.fractions2.Theory.B_theory_imp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

public class B_theory_shapes extends View {

    //инициализация переменных
    Paint paintCircle, paintCircleContour, paintDash;

    int colorFill = 0xffCCCCCC;
    int colorCont = 0xffFF00FF;

    int shapeWidth = 3;

    boolean screenGet = true;
    boolean showSignal = false;
    TranslateAnimation translateAnimation;
    AlphaAnimation alphaAnimation;

    float[] x_position_coordinate;

    boolean fillMode = false;

    float minLength;

    float stepPart;

    float centerX;
    float centerY;

    float radius;

    Path path;

    RectF rectF;

    float[] positionRad;
    float[] positionGradX;
    float[] positionGradY;

    /**
     * Spoke angles in degrees for 2 to 6 parts, with row index parts − 2; angle 0 is the top of
     * the circle, and angles grow clockwise on screen.
     */
    float[][] positionGrad = {{0, 180},
            {0, 120, 240},
            {0, 90, 180, 270},
            {0, 72, 144, 216, 288},
            {0, 60, 120, 180, 240, 300}};

    //начальные углы дуг секторов (индекс - число частей)
    float[][] arksDirect = {
            {0},
            {0},
            {0, -45 * 2, -45 * 6},
            {0, -45 * 2, 30, 150},
            {0, -45 * 2, 0, 90, 180},
            {0, -45 * 2, -18, 54, 126, 198},
            {0, -45 * 2, -30, 30, 90, 150, 210},
    };

    //угловой размер сектора (индекс - число частей)
    float[] arksLenght = {0, 0, 180, 120, 90, 72, 60};

    public B_theory_shapes(Context context) {
        super(context);
        init();
    }

    public B_theory_shapes(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public B_theory_shapes(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    //начальные установки
    public void init() {

        // radius is a sixth of the shorter half-side and minLength is the full shorter side; both
        // are zero before the first draw pass.
        if (centerY > centerX) {
            radius = centerX / 6;
            minLength = centerX * 2;
        } else {
            radius = centerY / 6;
            minLength = centerY * 2;
        }

        paintCircle = new Paint();
        paintCircle.setStyle(Paint.Style.FILL);
        paintCircle.setColor(colorFill);

        paintCircleContour = new Paint();
        paintCircleContour.setStyle(Paint.Style.STROKE);
        paintCircleContour.setColor(colorCont);
        paintCircleContour.setStrokeWidth(shapeWidth);

        paintDash = new Paint();
        paintDash.setStyle(Paint.Style.STROKE);
        paintDash.setColor(colorCont);
        paintDash.setStrokeWidth(shapeWidth);
        // Strokes drawn with this paint alternate 10 pixels drawn and 5 pixels skipped.
        paintDash.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        path = new Path();

    }

    /**
     * positions is the slot count, and position is the slot index the circle is drawn at.
     */
    int positions, position;
    int numeratorParts;
    int denominatorParts;

    //обновление параметров и расчет позиций
    public void drawUpdater(int countPositions, int startPosition, int numeratorPartsC, int denominatorPartsC, boolean signalShow, boolean fillModeA) {

        positions = countPositions;
        position = startPosition;
        numeratorParts = numeratorPartsC;
        denominatorParts = denominatorPartsC;
        showSignal = signalShow;
        fillMode = fillModeA;

        // Slots are absolute x values (i + 1) × stepPart; with minLength 1080 and 3 positions they
        // are 360, 720 and 1080, and the two extra entries stay 0.
        x_position_coordinate = new float[positions + 2];

        stepPart = minLength / positions;

        x_position_coordinate[0] = stepPart;

        for (int i = 1; i < positions; i++) {
            x_position_coordinate[i] = x_position_coordinate[i - 1] + stepPart;
        }

        for (int i = 0; i < positions; i++) {
            x_position_coordinate[i] = x_position_coordinate[i];
        }

        // Spoke end points are only computed for 2 to 6 parts; above 6, positionGrad has no
        // matching row and the lookup throws.
        if (denominatorParts > 1) {
            positionRad = new float[denominatorParts];
            positionGradX = new float[denominatorParts];
            positionGradY = new float[denominatorParts];

            for (int i = 0; i < denominatorParts; i++) {
                // Negating (angle − 180) in radians, then taking sin for x and cos for y, puts
                // angle 0 straight above the centre. For 0° this gives sin π = 0 and cos π = −1,
                // so with radius 90 the end point is 90 pixels up; 90° gives a point 90 pixels to
                // the right at centreY.
                positionRad[i] = (float) (Math.PI / 180 * (positionGrad[denominatorParts - 2][i] - 180));
                positionRad[i] = -1 * positionRad[i];
                positionGradX[i] = x_position_coordinate[position] + Math.round(radius * Math.sin(positionRad[i]));
                positionGradY[i] = centerY + Math.round(radius * Math.cos(positionRad[i]));
            }
        }
    }

    public void riseAnimation(boolean signalShow, boolean way) {

        // way true fades in and way false fades out; with signalShow false nothing starts.
        if (signalShow) {
            if (way) {
                alphaAnimation = new AlphaAnimation(0, 1);
            } else {
                alphaAnimation = new AlphaAnimation(1, 0);
            }
            alphaAnimation.setFillAfter(true);
            //задаем время анимации (миллисекунды)
            alphaAnimation.setDuration(1000);
            startAnimation(alphaAnimation);
        }
    }

    /**
     * The circle is always drawn at position, so startPosition should name that slot for the
     * circle to end over stopPosition. shift adds radius/5 per unit: radius 90 and shift 2 add 36
     * pixels.
     */
    public void moveAnimation(int startPosition, int stopPosition, int shift) {
        //создаем конечную анимацию
        translateAnimation = new TranslateAnimation(0, x_position_coordinate[stopPosition] - x_position_coordinate[startPosition] + (radius / 5 * shift), 0, 0);
        translateAnimation.setFillAfter(true);
        //задаем время анимации (миллисекунды)
        translateAnimation.setDuration(1000);
        startAnimation(translateAnimation);
    }

    //функция отрисовки
    @Override
    protected void onDraw(Canvas canvas) {

        // centerX is half the width by integer division; positions computed before this pass used
        // a zero radius and keep those values until drawUpdater runs again.
        if (screenGet) {

            //установка размеров экрана
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;

            screenGet = false;

            //инициализация переменных наконец-то
            init();

            //вызов перерисовки
            invalidate();
        }

        if (showSignal) {
            if (fillMode) {
                // Fill mode draws a whole filled circle with a solid outline and no spokes.
                canvas.drawCircle(x_position_coordinate[position], centerY, radius, paintCircle);
                canvas.drawCircle(x_position_coordinate[position], centerY, radius, paintCircleContour);
            } else {

                // A proper fraction gets a dashed outline and dashed spokes, then its first
                // numeratorParts sectors, counted clockwise from the top, are outlined and filled.
                if (numeratorParts < denominatorParts) {
                    canvas.drawCircle(x_position_coordinate[position], centerY, radius, paintDash);
                    for (int i = 0; i < denominatorParts; i++) {
                        path.reset();
                        path.moveTo(x_position_coordinate[position], centerY);
                        path.lineTo(positionGradX[i], positionGradY[i]);
                        canvas.drawPath(path, paintDash);
                    }

                    for (int i = 0; i < numeratorParts; i++) {
                        path.reset();
                        path.moveTo(x_position_coordinate[position], centerY);
                        path.lineTo(positionGradX[i], positionGradY[i]);
                        rectF = new RectF(x_position_coordinate[position] - radius, centerY - radius, x_position_coordinate[position] + radius, centerY + radius);
                        // Row d of arksDirect holds sector start angles at indices 1 to d, in
                        // Android's degrees clockwise from three o'clock, and arksLenght[d] is 360
                        // / d; for 4 parts, sector 0 runs from −90 (the top spoke) to 0 (the right
                        // spoke).
                        path.addArc(rectF, arksDirect[denominatorParts][i + 1], arksLenght[denominatorParts]);
                        path.lineTo(x_position_coordinate[position], centerY);
                        canvas.drawPath(path, paintCircleContour);
                        // The fill is painted after the outline, so it covers the inner half of
                        // the outline stroke.
                        canvas.drawPath(path, paintCircle);
                    }

                } else {

                    // When the numerator reaches or exceeds the denominator, the circle is filled
                    // whole and every spoke is drawn solid.
                    canvas.drawCircle(x_position_coordinate[position], centerY, radius, paintCircle);
                    canvas.drawCircle(x_position_coordinate[position], centerY, radius, paintCircleContour);

                    for (int i = 0; i < denominatorParts; i++) {
                        path.reset();
                        path.moveTo(x_position_coordinate[position], centerY);
                        path.lineTo(positionGradX[i], positionGradY[i]);
                        canvas.drawPath(path, paintCircleContour);
                    }
                }
            }
        }
    }
}
