/*
 * Draws one sector of a circle split into equal parts and slides it outward from the center,
 * showing a single fraction piece. init computes ray ends for 24 fixed angles from the center and
 * radius, then copies the ones needed into a table indexed by part count and part. onDraw joins
 * the center, the sector's first ray end and an arc into a closed sector. The first onDraw takes
 * the center from the view size and re-runs init; drawUpdater picks parts, part and the slide
 * direction.
 */
package ru.mimera.fractions2.Theory.A_theory_simple_frct;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class A_theory_simple_frame_01 extends View {
    public A_theory_simple_frame_01(Context context) {
        super(context);

        init();
    }

    public A_theory_simple_frame_01(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public A_theory_simple_frame_01(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    int colorFill = Color.LTGRAY;
    int colorCont = Color.MAGENTA;
    int shapeWidth = 3;
    float radius;

    /**
     * Candidate angles in degrees, clockwise from the top: every multiple of 30, 36 and 45 below
     * 360.
     */
    float[] positionGrad = new float[]{
            0, 30, 36, 45,
            60, 72, 90, 108,
            120, 135, 144, 150,
            180, 210, 216, 225,
            240, 252, 270, 288,
            300, 315, 324, 330
    };

    float centerX;
    float centerY;
    Paint paintFill;
    Paint paintContour;

    boolean showSignal = false;
    boolean screenGet = true;

    RectF rectF;
    Path path;
    TranslateAnimation translateAnimation;

    // значения в радианах
    float[] positionRad = new float[positionGrad.length];

    //*** все угловые позиции
    float[] positionGradXRay = new float[positionGrad.length];
    float[] positionGradYRay = new float[positionGrad.length];
    float[] positionGradXDirect = new float[positionGrad.length];
    float[] positionGradYDirect = new float[positionGrad.length];

    /**
     * Canvas start angle of each sector's arc, with rows by part count and columns by part counted
     * from 1. Canvas angles start at the right and run clockwise, so each value is the sector's
     * ray angle minus 90: for parts 5, part 3 the ray is at 144 and the arc starts at 54.
     */
    float[][] arksDirect = {
            {0},
            {0},
            {0, -90, -270},
            {0, -90, 30, 150},
            {0, -90, 0, 90, 180},
            {0, -90, -18, 54, 126,198},
            {0, -90, -30, 30, 90, 150,210},
    };

    /**
     * Sweep in degrees, 360 / parts for part counts 2 to 6.
     */
    float[] arksLenght = {0, 0, 180, 120, 90, 72, 60};

    // концы лучей: [количество долей][доля]
     float[][] drawPositionXRay = new float[7][7];
     float[][] drawPositionYRay = new float[7][7];

    // Количество долей
    int parts;
    // Доля в режиме теории
    int part;
    // Положение для движения
    int position;

    //*** Настраиваем параметры
    public void init() {
        if (centerY > centerX) {
            radius = centerX / 3;
        } else {
            radius = centerY / 3;
        }

        paintFill = new Paint();
        paintFill.setStyle(Paint.Style.FILL);
        paintFill.setColor(colorFill);

        paintContour = new Paint();
        paintContour.setStyle(Paint.Style.STROKE);
        paintContour.setColor(colorCont);
        paintContour.setStrokeWidth(shapeWidth);

        path = new Path();

        for (int i = 0; i < positionGrad.length; i++) {
            // Same mapping as the other figures: radians = -(deg - 180), so sin and cos give the x
            // and y offsets clockwise from the top. Angle 0 lands at (centerX, centerY - radius).
            positionRad[i] = (float) (Math.PI / 180 * (positionGrad[i] - 180)) * -1;

            positionGradXRay[i] = (float) Math.round(Math.sin(positionRad[i]) * radius) + centerX;
            positionGradYRay[i] = (float) Math.round(Math.cos(positionRad[i]) * radius) + centerY;

            // Points at twice the radius for every angle.
            positionGradXDirect[i] = (float) Math.round(Math.sin(positionRad[i]) * radius*2) + centerX;
            positionGradYDirect[i] = (float) Math.round(Math.cos(positionRad[i]) * radius*2) + centerY;
        }


        // концы лучей для каждого количества долей
        drawPositionXRay[2][1] = positionGradXRay[0];
        drawPositionYRay[2][1] = positionGradYRay[0];
        drawPositionXRay[2][2] = positionGradXRay[12];
        drawPositionYRay[2][2] = positionGradYRay[12];

        drawPositionXRay[3][1] = positionGradXRay[0];
        drawPositionYRay[3][1] = positionGradYRay[0];
        drawPositionXRay[3][2] = positionGradXRay[8];
        drawPositionYRay[3][2] = positionGradYRay[8];
        drawPositionXRay[3][3] = positionGradXRay[16];
        drawPositionYRay[3][3] = positionGradYRay[16];

        // Each row picks evenly spaced entries of the 24 angles; parts 4 uses indexes 0, 6, 12 and
        // 18, which are the angles 0, 90, 180 and 270.
        drawPositionXRay[4][1] = positionGradXRay[0];
        drawPositionYRay[4][1] = positionGradYRay[0];
        drawPositionXRay[4][2] = positionGradXRay[6];
        drawPositionYRay[4][2] = positionGradYRay[6];
        drawPositionXRay[4][3] = positionGradXRay[12];
        drawPositionYRay[4][3] = positionGradYRay[12];
        drawPositionXRay[4][4] = positionGradXRay[18];
        drawPositionYRay[4][4] = positionGradYRay[18];

        drawPositionXRay[5][1] = positionGradXRay[0];
        drawPositionYRay[5][1] = positionGradYRay[0];
        drawPositionXRay[5][2] = positionGradXRay[5];
        drawPositionYRay[5][2] = positionGradYRay[5];
        drawPositionXRay[5][3] = positionGradXRay[10];
        drawPositionYRay[5][3] = positionGradYRay[10];
        drawPositionXRay[5][4] = positionGradXRay[14];
        drawPositionYRay[5][4] = positionGradYRay[14];
        drawPositionXRay[5][5] = positionGradXRay[19];
        drawPositionYRay[5][5] = positionGradYRay[19];

        drawPositionXRay[6][1] = positionGradXRay[0];
        drawPositionYRay[6][1] = positionGradYRay[0];
        drawPositionXRay[6][2] = positionGradXRay[4];
        drawPositionYRay[6][2] = positionGradYRay[4];
        drawPositionXRay[6][3] = positionGradXRay[8];
        drawPositionYRay[6][3] = positionGradYRay[8];
        drawPositionXRay[6][4] = positionGradXRay[12];
        drawPositionYRay[6][4] = positionGradYRay[12];
        drawPositionXRay[6][5] = positionGradXRay[16];
        drawPositionYRay[6][5] = positionGradYRay[16];
        drawPositionXRay[6][6] = positionGradXRay[20];
        drawPositionYRay[6][6] = positionGradYRay[20];
    }


    //*** Обновляем данные для отрисовки
    public void drawUpdater(boolean showSignal, int parts, int part, int position) {
        this.showSignal = showSignal;
        this.parts = parts;
        this.part = part;
        // A fresh path drops the previous sector before the next draw.
        this.path = new Path();

        if(showSignal){
            // Slides the view half a radius along angle index position, an index from 0 to 23 into
            // positionGrad. Index 6 (90 degrees) moves it radius/2 right and 0 down. If this runs
            // before the first draw, radius is still 0 and the slide is 0.
            translateAnimation = new TranslateAnimation(0f,(float) Math.round(Math.sin(positionRad[position]) * radius/2),0f, (float) Math.round(Math.cos(positionRad[position]) * radius/2));
            translateAnimation.setFillAfter(true);
            translateAnimation.setDuration(1000);
            startAnimation(translateAnimation);
        }
    }

    //*** Отрисовываем долю
    @Override
    protected void onDraw(Canvas canvas) {
        if (screenGet) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            screenGet = false;
            init();
            invalidate();
        }

        if (showSignal) {
            path.moveTo(centerX, centerY);
            // Edge from the center to the sector's first ray end.
            path.lineTo(drawPositionXRay[parts][part], drawPositionYRay[parts][part]);

            rectF = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

            // addArc starts the arc as a new contour. The line back to the center forms the second
            // edge, and the fill closes that contour back to the arc start, which is the ray end.
            path.addArc(rectF, arksDirect[parts][part], arksLenght[parts]);
            path.lineTo(centerX, centerY);

            // Fill first and outline second, so the outline stays visible on top.
            canvas.drawPath(path, paintFill);
            canvas.drawPath(path, paintContour);
        }
    }
}
