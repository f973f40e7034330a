/*
 * Draws a fixed text layout on the same five-column grid as the animated symbol view: two stacked
 * pairs with bars, a symbol between them, and two optional five-item lines below. Each updater
 * stores one list and its own show flag, and onDraw draws a group only while its flag is set. The
 * grid depends on the view size, which onDraw reads on its first pass and applies through init.
 */
package ru.mimera.fractions2.Theory.C_theory_trans_count;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * Класс View для статичных действий
 */
public class View_theory_static extends View
{
    float[] positions_x = new float [5];
    float[] positions_y = new float [5];
    Paint paint;
    int textColor = Color.BLACK;
    /**
     * Each flag gates one list: showSignal for arrayList, firstSignal for firstLine, secondSignal
     * for secondLine. All start false, so nothing is drawn before the updaters run.
     */
    boolean showSignal = false, screenGet = true, portraitMode, firstSignal = false, secondSignal = false;
    ArrayList<String> arrayList, firstLine, secondLine;
    float textSize, center_x, screenX, screenY;

    public View_theory_static(Context context) {
        super(context);
        init();
    }

    public View_theory_static(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_theory_static(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Метод инициации класс
     */
    public void init()
    {
        // Uses the same grid as the symbol view: height/18 in portrait, width/32 in landscape, and
        // zero sizes before the first onDraw.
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

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        center_x = screenX/2;

        // Columns lie at textSize times 1, 2.5, 4, 5.5 and 7. Rows 0 to 2 are half a textSize
        // apart, and rows 3 and 4 are further below.
        for(int i = 0; i < 5; i++)
            positions_x[i] = textSize +(textSize*i*3/2);

        for(int i = 0; i < 3; i++)
        {
            if(portraitMode) positions_y[i] = textSize*2 + (textSize*i/2);
            else positions_y[i] = textSize + (textSize*i/2);
        }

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
     * @param arrayList     список символов для вывода и их позиций
     * @param showSignal    переменная показа всего
     */
    public void drawUpdater(ArrayList<String> arrayList,boolean showSignal)
    {
        // Stores the list itself, so later changes to it appear on the next draw. It needs at
        // least five elements while showSignal is true.
        this.showSignal = showSignal;
        this.arrayList = arrayList;
    }

    /**
     * Метод заполнения переменных
     * @param firstLine     первая линия символов
     * @param firstSignal   переменная показа первой линии
     */
    public void firstLineUpdater(ArrayList<String> firstLine, boolean firstSignal)
    {
        // The list needs five entries while the flag is true, one for each column of row 3.
        this.firstSignal = firstSignal;
        this.firstLine = firstLine;
    }

    /**
     * Метод заполнения переменных
     * @param secondLine    вторая линия символов
     * @param secondSignal  переменная показа второй линии
     */
    public void secondLineUpdater(ArrayList<String> secondLine, boolean secondSignal)
    {
        // Five entries are drawn across row 4, so the list needs at least five while the flag is
        // true.
        this.secondSignal = secondSignal;
        this.secondLine = secondLine;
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
            screenX= getWidth();
            screenY= getHeight();
            screenGet = false;
            init();
            invalidate();
        }//получение размера view, отрисовка
        if(showSignal)
        {
            // Items 0 and 1 go in column 1 on rows 0 and 2, above and below the first bar. Item 2
            // sits in column 2 on the middle row. Items 3 and 4 stack the same way in column 3.
            canvas.drawText(arrayList.get(0), positions_x[1], positions_y[0], paint);
            // The bar runs from 5/7 textSize left of column 1 to the same distance left of column
            // 2, so it is 1.5 textSize long and 1/7 textSize below row 0. With textSize 50 it
            // spans x 89.3 to 164.3.
            canvas.drawLine(positions_x[1]-textSize*5/7, positions_y[0]+textSize/7, positions_x[2]-textSize*5/7, positions_y[0]+textSize/7, paint);
            canvas.drawText(arrayList.get(1), positions_x[1], positions_y[2], paint);
            canvas.drawText(arrayList.get(2), positions_x[2], positions_y[1], paint);
            canvas.drawText(arrayList.get(3), positions_x[3], positions_y[0], paint);
            canvas.drawLine(positions_x[3]-textSize*5/7, positions_y[0]+textSize/7, positions_x[4]-textSize*5/7, positions_y[0]+textSize/7, paint);
            canvas.drawText(arrayList.get(4), positions_x[3], positions_y[2], paint);
        }

        if(firstSignal)
        {
            canvas.drawText(firstLine.get(0), positions_x[0], positions_y[3], paint);
            canvas.drawText(firstLine.get(1), positions_x[1], positions_y[3], paint);
            canvas.drawText(firstLine.get(2), positions_x[2], positions_y[3], paint);
            canvas.drawText(firstLine.get(3), positions_x[3], positions_y[3], paint);
            canvas.drawText(firstLine.get(4), positions_x[4], positions_y[3], paint);
        }

        if(secondSignal)
        {
            canvas.drawText(secondLine.get(0), positions_x[0], positions_y[4], paint);
            canvas.drawText(secondLine.get(1), positions_x[1], positions_y[4], paint);
            canvas.drawText(secondLine.get(2), positions_x[2], positions_y[4], paint);
            canvas.drawText(secondLine.get(3), positions_x[3], positions_y[4], paint);
            canvas.drawText(secondLine.get(4), positions_x[4], positions_y[4], paint);

        }
    }
}
