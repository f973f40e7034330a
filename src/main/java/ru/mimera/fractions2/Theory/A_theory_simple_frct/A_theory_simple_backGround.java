/*
 * Draws the background figure for the simple-fraction theory screen: a filled circle with a
 * magenta outline for one part, or a dashed circle cut by dashed rays from the center for other
 * counts. Sizes are unknown until the first onDraw, which fixes the center at the middle of the
 * view, re-runs init to derive the radius and the precomputed points, then re-runs drawUpdater so
 * the rays match that radius. Callers choose what to show through drawUpdater. All positions are
 * in pixels, with y growing downward.
 */
package ru.mimera.fractions2.Theory.A_theory_simple_frct;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class A_theory_simple_backGround extends View {
    public A_theory_simple_backGround(Context context) {
        super(context);
        init();
    }

    public A_theory_simple_backGround(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public A_theory_simple_backGround(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    int colorFill = Color.LTGRAY;
    int colorCont = Color.MAGENTA;
    int shapeWidth = 3;
    float radius;
    float[] positionRad;

    float[] positionGradX;
    float[] positionGradY;

    float centerX;
    float centerY;
    Paint paintCircle;
    Paint paintCircleContour;
    Paint paintDash;

    /**
     * Starts true, so a frame is drawn even before drawUpdater runs; with parts still 0 that frame
     * shows only the dashed circle.
     */
    boolean showSignal = true;
    boolean screenGet = true;
    Path path;

    int parts;

    /**
     * Ray angles in degrees, clockwise from the top, for two to six equal parts; drawUpdater reads
     * row parts - 2, so parts above six has no row.
     */
    float[][] positionGrad = {
            {0, 180},
            {0, 120, 240},
            {0, 90, 180, 270},
            {0, 72, 144, 216, 288},
            {0, 60, 120, 180, 240, 300},
    };

    //*** Настраиваем параметры
    public void init() {
        // Radius is a third of the smaller half-size: a 600 by 900 view gives center (300, 450)
        // and radius 100. Before the first draw both centers are 0, so radius is 0.
        if (centerY > centerX) {
            radius = centerX / 3;
        } else {
            radius = centerY / 3;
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
        // Dashes are 10 pixels long with 5-pixel gaps.
        paintDash.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));

        path = new Path();

        for (int i = 0; i < positionGradTest.length; i++) {
            // Maps degrees to radians as -(deg - 180), so sin gives the x offset and cos the y
            // offset, measured clockwise from the top. 0 degrees gives pi, where sin is 0 and cos
            // is -1, a point straight above the center; 90 degrees gives pi/2, a point to the
            // right.
            positionRadTest[i] = (float) (Math.PI / 180 * (positionGradTest[i] - 180)) * -1;
            // Points at 1.5 radius, and below at 2 radius, for every angle in positionGradTest,
            // rounded to whole pixels before the center is added.
            positionGradXInCircle[i] = (float) Math.round(Math.sin(positionRadTest[i]) * radius * 1.5) + centerX;
            positionGradYInCircle[i] = (float) Math.round(Math.cos(positionRadTest[i]) * radius * 1.5) + centerY;

            positionGradXOutCircle[i] = (float) Math.round(Math.sin(positionRadTest[i]) * radius * 2) + centerX;
            positionGradYOutCircle[i] = (float) Math.round(Math.cos(positionRadTest[i]) * radius * 2) + centerY;
        }
    }
    //*** все угловые позиции
    float[] positionGradTest = new float[]{
            0, 30, 36, 45,
            60, 72, 90, 108,
            120, 135, 144, 150,
            180, 210, 216, 225,
            240, 252, 270, 288,
            300, 315, 324, 330
    };
    // значения в радианах
    float[] positionRadTest = new float[positionGradTest.length];


    //*** все угловые позиции (1.5 радиуса)
    float[] positionGradXInCircle = new float[positionGradTest.length];
    float[] positionGradYInCircle = new float[positionGradTest.length];

    //*** все угловые позиции (2 радиуса)
    float[] positionGradXOutCircle = new float[positionGradTest.length];
    float[] positionGradYOutCircle = new float[positionGradTest.length];

    //*** Обновляем данные для отрисовки
    public void drawUpdater(boolean showSignal, int parts) {
        this.showSignal = showSignal;
        this.parts = parts;
        // With parts of 1 or less the ray arrays keep their earlier contents. Ray ends use the
        // center and radius known at the time of this call; the first draw recomputes them.
        if (parts > 1) {
            positionRad = new float[parts];
            positionGradX = new float[parts];
            positionGradY = new float[parts];

            for (int i = 0; i < parts; i++) {
                // Uses the same angle mapping as init, with rays reaching exactly one radius. For
                // example, parts 4 reads row {0, 90, 180, 270}, which gives the top, right, bottom
                // and left ends.
                positionRad[i] = (float) (Math.PI / 180 * (positionGrad[parts - 2][i] - 180)) * -1;
                positionGradX[i] = (float) Math.round(Math.sin(positionRad[i]) * radius) + centerX;
                positionGradY[i] = (float) Math.round(Math.cos(positionRad[i]) * radius) + centerY;
            }
        }
    }

    //*** Проверяем на положения Центра
    @Override
    protected void onDraw(Canvas canvas) {
        // The view size is only known at draw time. The first draw takes the center, re-runs init
        // to size the radius, recomputes the ray ends, and requests one more draw. This happens
        // once.
        if (screenGet) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            screenGet = false;
            init();
            drawUpdater(showSignal, parts);
            invalidate();
        }

        if (showSignal) {
            // One part shows a whole filled circle. Any other count draws the dashed outline and
            // one ray per part, so parts 0 draws only the outline.
            if (parts == 1) {
                canvas.drawCircle(centerX, centerY, radius, paintCircle);
                canvas.drawCircle(centerX, centerY, radius, paintCircleContour);
            } else {
                canvas.drawCircle(centerX, centerY, radius, paintDash);
                for (int i = 0; i < parts; i++) {
                    // The shared path is cleared before each ray so each drawPath strokes a single
                    // segment.
                    path.reset();
                    path.moveTo(centerX, centerY);
                    path.lineTo(positionGradX[i], positionGradY[i]);
                    canvas.drawPath(path, paintDash);
                }
            }

        }
    }
}
