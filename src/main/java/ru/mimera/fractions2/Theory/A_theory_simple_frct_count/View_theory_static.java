/*
 * Draws a fixed layout of text on a grid of seven columns and five rows: two stacked pairs split
 * by bars, with single items between and after them in the upper rows, plus two optional lines of
 * five items lower down. Three updater methods each store a list and its show flag; onDraw reads
 * the lists on every pass and draws each group only when its flag is set. The grid, the text size
 * and the paint are recomputed in init once the first onDraw has read the view size, because the
 * constructors run init with a zero size.
 */
package ru.mimera.fractions2.Theory.A_theory_simple_frct_count;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class View_theory_static extends View {

    //инициализация переменных
    Paint paint;
    int textColor = Color.BLACK;
    float screenX;
    float screenY;
    ArrayList<String> arrayList;
    boolean showSignal = false;
    boolean firstSignal = false;
    boolean secondSignal = false;
    /**
     * Stays true only until the first onDraw captures the view size.
     */
    boolean screenGet = true;
    float center_x;
    float[] positions_x = new float[7];
    float[] positions_y = new float[5];
    ArrayList<String> firstLine;
    ArrayList<String> secondLine;

    boolean portraitMode;

    public View_theory_static(Context context) {
        super(context);
        init();
    }

    public View_theory_static(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_theory_static(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    float textSize;

    //начальные установки
    public void init() {

        //размер текста зависит от ориентации экрана

        if (screenX > screenY) {
            // Landscape only when the width exceeds the height; the text size is then a 32nd of
            // the width, otherwise an 18th of the height.
            portraitMode = false;
            textSize = screenX / 32;
        } else {
            portraitMode = true;
            textSize = screenY / 18;
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        center_x = screenX / 2;

        //расчет позиций по координате х, чтобы стартовая буква была в центре
        for (int i = 0; i < 7; i++) {
            // Columns are 1.5 text sizes apart, with index 3 at center_x; with center_x 540 and
            // textSize 70, column 0 is at 225.
            positions_x[i] = center_x + (((i - 3) * textSize * 3) / 2);

        }

        // Rows 0 to 2 step by half a text size, starting at 2t in portrait or t in landscape,
        // where t is textSize.
        for (int i = 0; i < 3; i++) {
            if (portraitMode) {
                positions_y[i] = (textSize * 2) + (i * textSize / 2);
            } else {
                positions_y[i] = textSize + (i * textSize / 2);
            }
        }

        if (portraitMode) {
            positions_y[3] = textSize * 5;
            positions_y[4] = textSize * 13 / 2;
        } else {
            positions_y[3] = textSize * 4;
            positions_y[4] = textSize * 11 / 2;
        }

    }

    //обновление данных для отрисовки
    public void drawUpdater(ArrayList<String> arr, boolean show) {

            // Keeps the caller's list itself, so later changes to it show on the next draw; with
            // show true the list needs at least nine entries.
            showSignal = show;
            arrayList = arr;
    }

    public void firstLineUpdater(ArrayList<String> arr, boolean show) {

            // With show true, the list needs at least five entries, drawn in columns 1 to 5 of row
            // 3.
            firstSignal = show;

            firstLine = arr;
    }

    public void secondLineUpdater(ArrayList<String> arr, boolean show) {

            // With show true, the list needs at least five entries, drawn in columns 1 to 5 of row
            // 4.
            secondSignal = show;

            secondLine = arr;
    }


    //функция отрисовки
    @Override
    protected void onDraw(Canvas canvas) {

        // The first pass captures the size and rebuilds the grid, and this frame already uses it.
        if (screenGet) {

            //установка размеров экрана
            screenX = getWidth();
            screenY = getHeight();

            screenGet = false;

            //инициализация переменных наконец-то
            init();
            //вызов перерисовки
            invalidate();
        }

        // Layout by index: entry 0 over a bar over entry 1 in column 0; entries 2, 3 and 4 on row
        // 1 in columns 1 to 3; entry 5 over a bar over entry 6 in column 4; entries 7 and 8 on row
        // 1 in columns 5 and 6.
        if (showSignal) {
            //отрисовка стартового слова
            canvas.drawText(arrayList.get(0), positions_x[0], positions_y[0], paint);
            // The bar lies t/7 below row 0 and runs one column spacing (1.5t) starting 5t/7 left
            // of the column; with textSize 70 and column 0 at 225 it spans 175 to 280.
            canvas.drawLine(positions_x[0] - 5 * textSize / 7, positions_y[0] + textSize / 7, positions_x[1] - 5 * textSize / 7, positions_y[0] + textSize / 7, paint);
            canvas.drawText(arrayList.get(1), positions_x[0], positions_y[2], paint);

            canvas.drawText(arrayList.get(2), positions_x[1], positions_y[1], paint);
            canvas.drawText(arrayList.get(3), positions_x[2], positions_y[1], paint);
            canvas.drawText(arrayList.get(4), positions_x[3], positions_y[1], paint);

            canvas.drawText(arrayList.get(5), positions_x[4], positions_y[0], paint);
            canvas.drawLine(positions_x[4] - 5 * textSize / 7, positions_y[0] + textSize / 7, positions_x[5] - 5 * textSize / 7, positions_y[0] + textSize / 7, paint);
            canvas.drawText(arrayList.get(6), positions_x[4], positions_y[2], paint);

            canvas.drawText(arrayList.get(7), positions_x[5], positions_y[1], paint);
            canvas.drawText(arrayList.get(8), positions_x[6], positions_y[1], paint);
        }

        // The two lower lines use columns 1 to 5 and leave columns 0 and 6 empty.
        if (firstSignal) {
            canvas.drawText(firstLine.get(0), positions_x[1], positions_y[3], paint);
            canvas.drawText(firstLine.get(1), positions_x[2], positions_y[3], paint);
            canvas.drawText(firstLine.get(2), positions_x[3], positions_y[3], paint);
            canvas.drawText(firstLine.get(3), positions_x[4], positions_y[3], paint);
            canvas.drawText(firstLine.get(4), positions_x[5], positions_y[3], paint);
        }

        if (secondSignal) {
            canvas.drawText(secondLine.get(0), positions_x[1], positions_y[4], paint);
            canvas.drawText(secondLine.get(1), positions_x[2], positions_y[4], paint);
            canvas.drawText(secondLine.get(2), positions_x[3], positions_y[4], paint);
            canvas.drawText(secondLine.get(3), positions_x[4], positions_y[4], paint);
            canvas.drawText(secondLine.get(4), positions_x[5], positions_y[4], paint);
        }
    }
}
