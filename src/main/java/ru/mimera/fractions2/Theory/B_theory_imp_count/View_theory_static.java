/*
 * Draws fixed text on the same 11-column, 5-row grid used for the animated symbols. The top three
 * rows hold an expression built around two fractions, and rows 3 and 4 hold lines of single
 * symbols. Three updaters each store a list and a mode flag, and onDraw reads each list by index,
 * so a list must hold as many entries as its mode uses. init builds the grid from the view size on
 * the first onDraw. The updaters request no redraw, so their changes appear at the next redraw.
 */
package ru.mimera.fractions2.Theory.B_theory_imp_count;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class View_theory_static extends View {

    Paint paint;
    public int textColor = Color.BLACK;

    /**
     * The lists are stored by reference, so later edits to a caller's list show at the next draw.
     */
    ArrayList<String> arrayList, firstLine, secondLine;

    float textSize, center_x, screenX, screenY;
    boolean screenGet = true, portraitMode;
    /**
     * 0 draws nothing for that group; 1 and 2 select one of two layouts.
     */
    int showSignal = 0, firstSignal = 0;
    boolean  secondSignal = false;

    float positions_x[] = new float[11];
    float positions_y[] = new float[5];

    // конструкторы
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

    // инициализация
    public void init() {

        // Text scales to 1/32 of the width in landscape and 1/24 of the height otherwise.
        if (screenX > screenY) {
            portraitMode = false;
            textSize = screenX / 32;
        }
        else {
            portraitMode = true;
            textSize = screenY / 24;
        }

        // назначение параметров рисования
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        center_x = screenX / 2;

        // Column 5 is the horizontal center, and columns are 1.5 text sizes apart.
        for (int i = 0; i < 11; i++) {
            positions_x[i] = center_x + textSize * (i - 5) * 3 / 2;
        }

        // Rows 0 and 2 hold numerators and denominators, half a text size on either side of row 1,
        // which holds the items between them.
        for (int i = 0; i < 3; i++) {
            if (portraitMode) {
                positions_y[i] = 2 * textSize +  textSize * i / 2;
            }
            else {
                positions_y[i] = textSize +  textSize * i / 2;
            }
        }

        if (portraitMode) {
            positions_y[3] = 5 * textSize;
            positions_y[4] = 13 * textSize / 2;
        }
        else {
            positions_y[3] = 4 * textSize;
            positions_y[4] = 11 * textSize / 2;
        }
    }

    //метод обновления атрибутов View
    public void drawUpdater(ArrayList<String> arrayList, int type) {
        // Types 1 and 2 each read six strings; any other value shows no expression.
        showSignal = type;
        this.arrayList = arrayList;
    }

    //метод обновления атрибутов View
    public void firstLineUpdater(ArrayList<String> arrayList, int type) {
        // Type 1 reads eleven strings and type 2 reads five.
        firstSignal = type;
        firstLine = arrayList;
    }

    //метод обновления атрибутов View
    public void secondLineUpdater(ArrayList<String> arrayList, boolean type) {
        // When true, five strings are read.
        secondSignal = type;
        secondLine = arrayList;
    }

    // графическая часть
    @Override
    protected void onDraw(Canvas canvas) {

        //получение актуальных размеров экрана
        if (screenGet) {
            screenX = this.getWidth();
            screenY = this.getHeight();
            screenGet = false;
            init();
            invalidate();
        }

        // Layout 1: items 0 and 1 form a fraction at column 3, items 2 and 3 sit on the middle row
        // at columns 4 and 5, and items 4 and 5 form a fraction at column 6.
        if (showSignal == 1) {

            canvas.drawText(arrayList.get(0), positions_x[3], positions_y[0], paint);
            // The bar uses the text paint, is 1.5 text sizes long and sits textSize/7 below the
            // numerator. It starts 5/7 of a text size left of the column, so at textSize 50 it
            // runs from about 35.7 left to 39.3 right of the numerator's center.
            canvas.drawLine(positions_x[3] - textSize * 5 / 7, positions_y[0] + textSize / 7, positions_x[4] - textSize * 5 / 7, positions_y[0] + textSize / 7, paint);
            canvas.drawText(arrayList.get(1), positions_x[3], positions_y[2], paint);
            canvas.drawText(arrayList.get(2), positions_x[4], positions_y[1], paint);
            canvas.drawText(arrayList.get(3), positions_x[5], positions_y[1], paint);
            canvas.drawText(arrayList.get(4), positions_x[6], positions_y[0], paint);
            canvas.drawLine(positions_x[6] - textSize * 5 / 7, positions_y[0] + textSize / 7, positions_x[7] - textSize * 5 / 7, positions_y[0] + textSize / 7, paint);
            canvas.drawText(arrayList.get(5), positions_x[6], positions_y[2], paint);

        }
        else if (showSignal == 2) {
            // Layout 2: item 0 sits at column 2 on the middle row, items 1 and 2 form a fraction
            // at column 3, item 3 alone sits between the fractions at column 4, and items 4 and 5
            // form a fraction at column 5.
            canvas.drawText(arrayList.get(0), positions_x[2], positions_y[1], paint);

            canvas.drawText(arrayList.get(1), positions_x[3], positions_y[0], paint);
            canvas.drawLine(positions_x[3] - textSize * 5 / 7, positions_y[0] + textSize / 7, positions_x[4] - textSize * 5 / 7, positions_y[0] + textSize / 7, paint);
            canvas.drawText(arrayList.get(2), positions_x[3], positions_y[2], paint);
            canvas.drawText(arrayList.get(3), positions_x[4], positions_y[1], paint);
            canvas.drawText(arrayList.get(4), positions_x[5], positions_y[0], paint);
            canvas.drawLine(positions_x[5] - textSize * 5 / 7, positions_y[0] + textSize / 7, positions_x[6] - textSize * 5 / 7, positions_y[0] + textSize / 7, paint);
            canvas.drawText(arrayList.get(5), positions_x[5], positions_y[2], paint);
        }
        if (firstSignal == 1) {
            // Mode 1 fills all eleven columns of row 3 in order.
            canvas.drawText(firstLine.get(0), positions_x[0], positions_y[3], paint);
            canvas.drawText(firstLine.get(1), positions_x[1], positions_y[3], paint);
            canvas.drawText(firstLine.get(2), positions_x[2], positions_y[3], paint);
            canvas.drawText(firstLine.get(3), positions_x[3], positions_y[3], paint);
            canvas.drawText(firstLine.get(4), positions_x[4], positions_y[3], paint);
            canvas.drawText(firstLine.get(5), positions_x[5], positions_y[3], paint);
            canvas.drawText(firstLine.get(6), positions_x[6], positions_y[3], paint);
            canvas.drawText(firstLine.get(7), positions_x[7], positions_y[3], paint);
            canvas.drawText(firstLine.get(8), positions_x[8], positions_y[3], paint);
            canvas.drawText(firstLine.get(9), positions_x[9], positions_y[3], paint);
            canvas.drawText(firstLine.get(10), positions_x[10], positions_y[3], paint);
        }
        else if (firstSignal == 2) {
            // Mode 2 places five strings in columns 2 to 6.
            canvas.drawText(firstLine.get(0), positions_x[2], positions_y[3], paint);
            canvas.drawText(firstLine.get(1), positions_x[3], positions_y[3], paint);
            canvas.drawText(firstLine.get(2), positions_x[4], positions_y[3], paint);
            canvas.drawText(firstLine.get(3), positions_x[5], positions_y[3], paint);
            canvas.drawText(firstLine.get(4), positions_x[6], positions_y[3], paint);
        }

        if (secondSignal) {
            // Row 4 uses the same five columns as mode 2 of row 3, so the two lines line up.
            canvas.drawText(secondLine.get(0), positions_x[2], positions_y[4], paint);
            canvas.drawText(secondLine.get(1), positions_x[3], positions_y[4], paint);
            canvas.drawText(secondLine.get(2), positions_x[4], positions_y[4], paint);
            canvas.drawText(secondLine.get(3), positions_x[5], positions_y[4], paint);
            canvas.drawText(secondLine.get(4), positions_x[6], positions_y[4], paint);
        }
    }
}
