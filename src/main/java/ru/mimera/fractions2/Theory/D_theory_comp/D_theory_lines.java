/*
 * Draws a circle split into equal spokes, with every spoke dashed and the first numeratorParts
 * redrawn solid, shifted left or right by side. drawUpdater stores the counts and side, reruns
 * init, recomputes the spoke end points, then may fade the view. The spoke ends depend on the
 * radius and centre, which are zero until onDraw first measures the view and reruns init. That
 * rerun rebuilds the spokes from the stored denominatorParts, so calling drawUpdater before the
 * first draw still ends with correct spokes.
 */
package ru.mimera.fractions2.Theory.D_theory_comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

/**
 * Класс View для линий
 */
public class D_theory_lines extends View
{
    /**
     * Angle in degrees between neighbouring spokes.
     */
    double step;
    double [] positions;
    int shapeWidth = 3, side = 1, numeratorParts, denominatorParts;
    float radius, centerX, centerY;
    float[] positionRad, positionGradX, positionGradY;
    /**
     * Number of parts the circle is split into. drawUpdater sets it to denominatorParts, and
     * because it is a double, 360 / steps is not integer division.
     */
    double steps = 180;
    Paint paintLine, paintDash;
    int colorLine = Color.MAGENTA;
    boolean screenGet = true, showSignal = true;
    Path path;
    AlphaAnimation riseAnimation, hideAnimation;

    public D_theory_lines(Context context) {
        super(context);
        init();
    }

    public D_theory_lines(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public D_theory_lines(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Метод иницализации класса
     */
    public void init()
    {
        // The radius is a third of the shorter of the two centre coordinates.
        if(centerY > centerX) radius = centerX/3;
        else radius = centerY/3;

        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(colorLine);
        paintLine.setStrokeWidth(shapeWidth);

        paintDash = new Paint();
        paintDash.setStyle(Paint.Style.STROKE);
        paintDash.setColor(colorLine);
        paintDash.setStrokeWidth(shapeWidth);
        paintDash.setPathEffect(new DashPathEffect(new float[]{10,5}, 0));

        path = new Path();

        // The arrays are rebuilt only for a positive denominator; otherwise the earlier arrays, if
        // any, stay.
        if(denominatorParts > 0)
        {
            step = 360 / steps;

            positions = new double[denominatorParts];
            positionRad = new float[denominatorParts];
            positionGradX = new float[denominatorParts];
            positionGradY = new float[denominatorParts];

            positions[0] = 0;
            for(int i = 1; i < denominatorParts; i++) positions[i] = positions[i-1] + step;

            for(int i = 0; i < denominatorParts; i++)
            {
                // Shifting the angle by 180 degrees and negating it makes part 0 point straight
                // up, with later parts going clockwise. With 4 parts, 0 degrees gives sin 0 and
                // cos -1, the top point, and 90 degrees gives sin 1 and cos 0, the right-hand
                // point.
                positionRad[i] = ((float) (Math.PI / 180 * (positions[i]-180))) * -1;
                // These coordinates are rounded to whole pixels.
                positionGradX[i] = Math.round(Math.sin(positionRad[i])*radius) + centerX;
                positionGradY[i] = Math.round(Math.cos(positionRad[i])*radius) + centerY;
            }
        }

        riseAnimation = new AlphaAnimation(0,1);
        riseAnimation.setFillAfter(true);
        riseAnimation.setDuration(1000);

        hideAnimation = new AlphaAnimation(1,0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(1000);
    }

    /**
     * Метод заполнения переменных
     * @param numeratorParts    числитель дроби
     * @param denominatorParts  знаменатель дроби
     * @param side              позиция
     * @param showAnimation     тип выполняемой анимации
     * @param showSignal        переменная показа
     */
    public void drawUpdater(int numeratorParts, int denominatorParts, int side, int showAnimation, boolean showSignal)
    {
        this.numeratorParts= numeratorParts;
        this.denominatorParts = denominatorParts;
        // Setting steps before init makes the spoke angle 360 / denominatorParts, for example 90
        // degrees for 4 parts.
        steps = denominatorParts;
        this.side = side;
        this.showSignal = showSignal;

        // init recreates the paints, path and animations and, with the new counts, the spoke
        // arrays. The loop below then recomputes the ends without rounding.
        init();

        if(denominatorParts > 0)
        {
            step = 360 / steps;

            positions = new double[denominatorParts];
            positionRad = new float[denominatorParts];
            positionGradX = new float[denominatorParts];
            positionGradY = new float[denominatorParts];

            positions[0] = 0;
            for(int i = 1; i < denominatorParts; i++) positions[i] = positions[i-1] + step;

            for(int i = 0; i < denominatorParts; i++)
            {
                positionRad[i] = ((float) (Math.PI / 180 * (positions[i]-180))) * -1;
                positionGradX[i] = (float)Math.sin(positionRad[i])*radius + centerX;
                positionGradY[i] = (float)Math.cos(positionRad[i])*radius + centerY;
            }
        }

        // 1 fades the view out and 2 fades it in over 1000 ms; any other value starts nothing.
        switch(showAnimation)
        {
            case 1:
                startAnimation(hideAnimation);
                break;
            case 2:
                startAnimation(riseAnimation);
                break;
        }
    }

    /**
     * Метод отрисовки класса
     * @param canvas    поле отрисовки
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        if(screenGet)
        {
            centerX = getWidth()/2;
            // The circle centre sits at a third of the height; onDraw shifts it sideways by side.
            centerY = getHeight()/3;
            screenGet = false;
            init();
            invalidate();
        }//получение размера view, отрисовка

        // Every part gets a dashed spoke, then the first numeratorParts spokes are redrawn solid.
        // numeratorParts must not exceed denominatorParts. With denominatorParts 0 or less, no
        // spoke arrays are built.
        if(showSignal)
        {
            for(int i = 0; i < denominatorParts; i++)
            {
                path.reset();
                // The hub moves half of centerX per unit of side: a width of 800 gives centerX
                // 400, so side -1 puts it at 200 and side 1 at 600.
                path.moveTo(centerX+((centerX/2)*side), centerY);
                path.lineTo(positionGradX[i] + ((centerX/2)*side), positionGradY[i]);
                canvas.drawPath(path, paintDash);
            }

            for(int i = 0; i < numeratorParts; i++)
            {
                path.reset();
                path.moveTo(centerX+((centerX/2)*side), centerY);
                path.lineTo(positionGradX[i] + ((centerX/2)*side), positionGradY[i]);
                canvas.drawPath(path, paintLine);
            }

        }
    }
}
