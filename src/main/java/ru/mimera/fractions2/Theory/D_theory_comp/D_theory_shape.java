/*
 * Draws a circle with a filled sector for numeratorParts out of denominatorParts, shifted left or
 * right by side. drawUpdater stores the counts and side, turns them into the sector's sweep angle
 * and may start a fade. onDraw draws a dashed full outline, then the sector filled and outlined.
 * Sizes come from init, which onDraw reruns once the view has been measured.
 */
package ru.mimera.fractions2.Theory.D_theory_comp;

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

/**
 * Класс View для круга
 */
public class D_theory_shape extends View
{

    RectF rectF;
    Paint paintCircleFill, paintCircleContour, paintDash, paintTitle;
    int colorFill = Color.LTGRAY;
    int colorCont = Color.MAGENTA;
    int textColor = Color.BLACK;
    int shapeWidth = 3;
    int numeratorParts, denominatorParts, side = 1;
    float stepPart;
    /**
     * arksLenght is the sector's sweep in degrees and stays 180 until drawUpdater sets it.
     */
    float radius, centerX, centerY, minLength, arksLenght = 180;
    float textSize = 1;
    boolean showSignal = false, screenGet = true;
    Path path;
    AlphaAnimation riseAnimation, hideAnimation;

    public D_theory_shape(Context context) {
        super(context);
        init();
    }

    public D_theory_shape(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public D_theory_shape(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Метод иницализации класса
     */
    public void init()
    {
        // The shorter centre coordinate sets the radius (a third of it) and minLength (twice it);
        // textSize is a twelfth of minLength.
        if(centerY > centerX)
        {
            radius = centerX/3;
            minLength = centerX*2;
        }
        else
        {
            radius = centerY/3;
            minLength = centerY*2;
        }

        textSize = minLength/12;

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
        paintDash.setPathEffect(new DashPathEffect(new float[]{10,5}, 0));

        paintTitle = new Paint();
        paintTitle.setStyle(Paint.Style.FILL);
        paintTitle.setTextSize(textSize);
        paintTitle.setTextAlign(Paint.Align.CENTER);
        paintTitle.setColor(textColor);

        path = new Path();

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
     * @param showAnimation     тип анимации
     * @param showSignal        переменная показа
     */
    public void drawUpdater(int numeratorParts, int denominatorParts, int side,  int showAnimation, boolean showSignal)
    {
        this.numeratorParts = numeratorParts;
        this.denominatorParts = denominatorParts;
        this.side = side;
        this.showSignal = showSignal;

        // Each part covers 360/denominatorParts degrees, and the float cast avoids integer
        // division. So 3 of 4 gives 270 degrees and 1 of 3 gives 120.
        arksLenght = (360/(float) denominatorParts)*numeratorParts;

        // 1 fades out and 2 fades in over 1000 ms; any other value starts nothing.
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
            // The centre is at half the width and a third of the height, in whole pixels because
            // of integer division.
            centerX = getWidth()/2;
            centerY = getHeight()/3;
            screenGet = false;
            init();
            invalidate();
        }//получение размера view, отрисовка

        if(showSignal)
        {
            // The circle's centre moves half of centerX per unit of side, and side 0 keeps it at
            // centerX.
            canvas.drawCircle(centerX+((centerX/2)*side),centerY, radius, paintDash);

            // The path runs from the centre straight up to the rim, follows the arc clockwise from
            // -90 degrees (the top) for arksLenght, then returns to the centre, which makes a
            // sector. At 270 degrees it covers three quarters of the circle.
            path.reset();
            path.moveTo(centerX+((centerX/2)*side),centerY);
            path.lineTo(centerX+((centerX/2)*side),centerY-radius);
            // The rectangle is the square around the circle, which addArc uses to place the arc.
            rectF = new RectF(centerX+((centerX/2)*side)-radius,centerY-radius, centerX+((centerX/2)*side)+radius,centerY + radius);
            path.addArc(rectF,-90,arksLenght);
            path.lineTo(centerX+((centerX/2)*side),centerY);
            // The fill is drawn first and the outline over it, so the border stays visible.
            canvas.drawPath(path, paintCircleFill);
            canvas.drawPath(path, paintCircleContour);
        }// отрисовка внутри класса
    }
}
