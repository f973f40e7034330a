/*
 * Draws one text label in a cell of a six-by-three grid placed around the view centre, and moves
 * or fades it with view animations. drawUpdater stores the label, the start and stop cell indices
 * and a show flag, then starts the animation. onDraw always draws at the start cell and the
 * animation supplies the offset. init builds the grid from the centre point, which is only known
 * after the first onDraw.
 */
package ru.mimera.fractions2.Theory.D_theory_comp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;

/**
 * Класс View для передвижения цифр
 */
public class D_theory_label_fly extends View
{
    /**
     * Index 0 is the start column, 1 the stop column, 2 the start row and 3 the stop row.
     */
    int [] movePositions = new int[4];
    int part = 0;
    float textSize, centerX, centerY, cell;
    float[] cell_x_positions = new float [6];
    float[] cell_y_positions = new float [3];
    /**
     * Column offsets from the centre in cells, so the columns run from two cells left to three
     * cells right.
     */
    int[] res_cell_x_positions = {-2, -1, 0, 1, 2, 3};
    String st_num;
    Paint paint;
    int textColor = Color.BLACK;
    boolean showSignal = false, screenGet = true;
    TranslateAnimation translateAnimation;
    AlphaAnimation riseAnimation, hideAnimation;

    public D_theory_label_fly(Context context) {
        super(context);
        init();
    }

    public D_theory_label_fly(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public D_theory_label_fly(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Метод иницализации класса
     */
    public void init()
    {
        // cell and textSize come from the shorter half-side: a centre of 400 by 600 gives cell 100
        // and textSize 80, which puts the columns at 200 to 700.
        if(centerY > centerX)
        {
            textSize = centerX/5;
            cell = centerX/4;
        }
        else
        {
            textSize = centerY/5;
            cell = centerY/4;
        }

        for(int i = 0; i < 6; i++)
            cell_x_positions[i] = centerX + (cell * res_cell_x_positions[i]);
        // Rows lie below the centre at 2, 2.5 and 3.25 cells, which is 800, 850 and 925 in the
        // example above.
        cell_y_positions[0] = centerY + (cell*2);
        cell_y_positions[1] = centerY + (cell*5/2);
        cell_y_positions[2] = centerY + (cell*13/4);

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
    }

    /**
     * Метод заполнения переменных
     * @param num           цифра для вывода
     * @param showPositions позиции передвижения
     * @param showCase      действие с цифрой
     * @param showSignal    переменная показа цифры
     */
    public void drawUpdater(String num, int[] showPositions, int showCase, boolean showSignal)
    {
        this.showSignal = showSignal;
        // The array is kept by reference, so changing it afterwards changes where onDraw draws.
        movePositions = showPositions;

        st_num = num;
        // Case 1 shifts the label by the gap between the stop and start cells: column 0 to 3 is
        // 300 px in the example. Cases 2 and 3 fade out or in over 1000 ms, and any other value
        // starts nothing.
        switch(showCase)
        {
            case 1:
                translateAnimation = new TranslateAnimation(0,  cell_x_positions[movePositions[1]] - cell_x_positions[movePositions[0]], 0,  cell_y_positions[movePositions[3]] - cell_y_positions[movePositions[2]]);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1000);
                startAnimation(translateAnimation);
                break;
            case 2:
                startAnimation(hideAnimation);
                break;
            case 3:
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
            // Integer halves of the measured size, so a width of 801 gives a centre of 400.
            centerX = getWidth()/2;
            centerY = getHeight()/2;
            screenGet = false;
            init();
            invalidate();
        }//получение размера view, отрисовка

        if(showSignal)
        {
            canvas.drawText(st_num, cell_x_positions[movePositions[0]], cell_y_positions[movePositions[2]], paint);
        }
    }
}
