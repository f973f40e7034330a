/*
 * Draws one text symbol in a cell of a five-column grid, then moves, fades or arcs it to another
 * cell with view animations. init builds the grid from the view size. The size is still zero
 * during construction, so onDraw reads the real width and height on its first pass and runs init
 * again. drawUpdater sets the symbol, its start cell and the show flag, then starts an animation.
 * arcFlyUpdater keeps the symbol already set and starts an arc animation.
 */
package ru.mimera.fractions2.Theory.C_theory_trans_count;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import ru.mimera.fractions2.Theory.ArcTranslateAnimation;

/**
 * Класс View для обычного действия
 */
public class View_theory_simb extends View
{

    /**
     * Column and row index of the cell where the symbol is drawn; the animations shift it from
     * there.
     */
    int start_x, start_y;
    float screenX, screenY;
    float textSize, center_x;
    String st_a;
    float[] positions_x = new float [5];
    float[] positions_y = new float [5];
    Paint paint;
    int textColor = Color.BLACK;
    boolean showSignal = false, screenGet = true, portraitMode;
    TranslateAnimation translateAnimation;
    ArcTranslateAnimation arcTranslateAnimation;
    AlphaAnimation riseAnimation, hideAnimation;
    AnimationSet animationSet;

    public View_theory_simb(Context context) {
        super(context);
        init();
    }

    public View_theory_simb(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_theory_simb(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Метод инициации класс
     */
    public void init()
    {
        // A view wider than it is tall counts as landscape. Equal or zero sizes count as portrait,
        // so before measurement textSize is 0. Example: 1600 by 800 gives 1600/32 = 50, and 480 by
        // 900 gives 900/18 = 50.
        if(screenX > screenY)
        {
            portraitMode = false;
            textSize = screenX/32;
        }
        else
        {
            portraitMode = true;
            textSize = screenY/18;
        }

        center_x = screenX/2;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        riseAnimation = new AlphaAnimation(0,1);
        riseAnimation.setFillAfter(true);
        riseAnimation.setDuration(1000);

        hideAnimation = new AlphaAnimation(1,0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(1000);

        // Columns start one textSize in and are 1.5 textSize apart: with textSize 50 they are 50,
        // 125, 200, 275 and 350.
        for(int i = 0; i < 5; i++)
            positions_x[i] = textSize +(textSize*i*3/2);

        // Rows 0 to 2 are half a textSize apart, and portrait moves them down by one more
        // textSize: portrait with textSize 50 gives 100, 125 and 150.
        for(int i = 0; i < 3; i++)
        {
            if(portraitMode) positions_y[i] = textSize*2 + (textSize*i/2);
            else positions_y[i] = textSize + (textSize*i/2);
        }

        // Rows 3 and 4 sit further down: with textSize 50 they are 250 and 325 in portrait, and
        // 200 and 275 in landscape.
        if(portraitMode)
        {
            positions_y[3] = textSize*5;
            positions_y[4] = textSize*13/2;
        }
        else
        {
            positions_y[3] = textSize*4;
            positions_y[4] = textSize*11/2;
        }
    }

    /**
     * Метод заполнения переменных
     * @param text              символ для вывода
     * @param start_x           изначальные координаты
     * @param stop_x            конечные координаты
     * @param start_y           изначальные координаты
     * @param stop_y            конечные координаты
     * @param animation_type    тип выполняемой анимации
     * @param showSignal        переменная показа символа
     */
    public void drawUpdater(String text, int start_x, int stop_x, int start_y, int stop_y, int animation_type, boolean showSignal)
    {
        // onDraw always draws the symbol at the start cell and the animation adds a pixel offset
        // on top. fillAfter keeps the final offset until a new animation replaces it.
        st_a = text;
        this.start_x = start_x;
        this.start_y = start_y;
        this.showSignal = showSignal;

        // Each translation distance is the pixel gap between the stop and start cells: column 1 to
        // 3 with textSize 50 is 275 - 125 = 150. Every animation lasts 1000 ms, and values outside
        // 1 to 5 start nothing.
        switch(animation_type)
        {
            case 1: //плавное передвижение
                translateAnimation = new TranslateAnimation(0,  positions_x[stop_x] - positions_x[start_x], 0,  positions_y[stop_y] - positions_y[start_y]);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1000);
                startAnimation(translateAnimation);
                break;
            case 2: //затемнение
                startAnimation(hideAnimation);
                break;
            case 3: //появление
                startAnimation(riseAnimation);
                break;
            case 4: //передвижение с затемнением
                translateAnimation = new TranslateAnimation(0,  positions_x[stop_x] - positions_x[start_x], 0,  positions_y[stop_y] - positions_y[start_y]);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1000);
                // The set shares one interpolator (argument true) and starts the fade and the move
                // together, so the symbol changes opacity while it travels.
                animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                animationSet.addAnimation(hideAnimation);
                animationSet.addAnimation(translateAnimation);
                startAnimation(animationSet);
                break;
            case 5: //передвижение с проявлением
                translateAnimation = new TranslateAnimation(0,  positions_x[stop_x] - positions_x[start_x], 0,  positions_y[stop_y] - positions_y[start_y]);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1000);
                animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                animationSet.addAnimation(riseAnimation);
                animationSet.addAnimation(translateAnimation);
                startAnimation(animationSet);
                break;
        }
    }

    /**
     * Метод анимации знака по кривой
     * @param start_x               изначальные координаты
     * @param stop_x                конечные координаты
     * @param start_y               изначальные координаты
     * @param stop_y                конечные координаты
     * @param anim_way              направление передвижения
     * @param showSignal            переменная показа анимации
     */
    public void arcFlyUpdater(int start_x, int stop_x, int start_y, int stop_y, int anim_way, boolean showSignal)
    {
        // The text is not changed here, so drawUpdater must have set st_a first or nothing useful
        // is drawn.
        this.showSignal = showSignal;
        this.start_x = start_x;
        this.start_y = start_y;

        float change_x, change_y;

        // change_y is two textSize up for anim_way 0 and two down for any other value. change_x is
        // half a textSize per column crossed: start 1, stop 3 and textSize 50 give 50 and -100.
        if(anim_way == 0)
        {
            change_x = textSize*(stop_x-start_x)/2;
            change_y = -textSize*2;
        }
        else
        {
            change_x = textSize*(stop_x-start_x)/2;
            change_y = textSize*2;
        }

        arcTranslateAnimation = new ArcTranslateAnimation(0,  positions_x[stop_x] - positions_x[start_x], 0,  positions_y[stop_y] - positions_y[start_y], change_x, change_y);
        arcTranslateAnimation.setFillAfter(true);
        arcTranslateAnimation.setDuration(1000);
        startAnimation(arcTranslateAnimation);
    }

    /**
     * Метод отрисовки класса
     * @param canvas    поле отрисовки
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // The first pass picks up the laid-out size, rebuilds the grid and requests another draw.
        // The current pass still draws with the new positions. The flag is never reset, so later
        // size changes do not rebuild the grid.
        if(screenGet)
        {
            screenX= getWidth();
            screenY= getHeight();
            screenGet = false;
            init();
            invalidate();
        }//получение размера view, отрисовка
        if(showSignal) canvas.drawText(st_a, positions_x[start_x], positions_y[start_y], paint);

    }
}
