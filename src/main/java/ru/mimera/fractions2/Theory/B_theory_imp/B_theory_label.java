/*
 * Draws a number label at the view centre in one of three forms: a single value, a value over a
 * bar over another, or a whole part to the left of such a stacked pair. It moves the label between
 * slots with translate animations. Sizes come from the shorter view side once the first onDraw has
 * stored the half sizes and rerun init. drawUpdater then lays out one slot per part along that
 * side and may start the first move, and secAnimationMet moves between slots and swaps the shown
 * values. Slot offsets use minLength, so drawUpdater has to run after the first draw pass for them
 * to be non-zero.
 */
package ru.mimera.fractions2.Theory.B_theory_imp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class B_theory_label extends View {

    //инициализация переменных
    Paint paint, paintLine;
    int textColor = Color.BLACK;

    float textSize = 1;

    int parts;

    float stepPart;

    boolean screenGet = true;
    boolean showSignal = true;
    TranslateAnimation translateAnimations;

    /**
     * Horizontal animation offsets: one slot per part from drawUpdater, then two small offsets at
     * indices parts and parts + 1.
     */
    float[] x_position_coordinate;
    /**
     * Vertical offsets: index 0 is no shift and index 1 is four radii down.
     */
    float[] y_position_coordinate;

    float radius;

    boolean plusSignal = false;
    boolean fillMode = false;

    float minLength;

    /**
     * A value of 1 centres the label on the view; any other value uses the whole-plus-pair layout.
     */
    int actSignal = 1;
    String integral = "1";
    String numerator = "17";
    String denominator = "5";

    public B_theory_label(Context context) {
        super(context);
        init();
    }

    public B_theory_label(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public B_theory_label(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    float centerX, centerY;


    //начальные установки
    public void init() {

        // radius is a sixth of the shorter half-side and minLength is the full shorter side; a
        // 1080 by 1920 view gives radius 90, minLength 1080 and textSize 90.
        if (centerY > centerX) {
            radius = centerX / 6;
            minLength = centerX * 2;
        } else {
            radius = centerY / 6;
            minLength = centerY * 2;
        }

        textSize = minLength / 12;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);

        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(textColor);
        paintLine.setStrokeWidth(3);

        y_position_coordinate = new float[2];
        y_position_coordinate[0] = 0;
        y_position_coordinate[1] = radius * 4;

    }

    //обновление параметров и расчет позиций
    public void drawUpdater(boolean show, boolean start, int partsSelected, int actSignalA, String
            integralS, String numeratorS, String denominatorS) {

        showSignal = show;
        parts = partsSelected;
        actSignal = actSignalA;
        integral = integralS;
        numerator = numeratorS;
        denominator = denominatorS;

        // Allocates two extra slots past parts; with partsSelected 0 the step is Infinity, but
        // slot 0 is then overwritten with textSize / 2.
        x_position_coordinate = new float[parts + 2];

        stepPart = minLength / parts;

        // Slot i ends up at (i + 1) × stepPart − centerX; with minLength 1080, centerX 540 and 4
        // parts the slots are −270, 0, 270 and 540.
        x_position_coordinate[0] = stepPart;

        for (int i = 1; i < parts; i++) {
            x_position_coordinate[i] = x_position_coordinate[i - 1] + stepPart;
        }

        for (int i = 0; i < parts; i++) {
            x_position_coordinate[i] = x_position_coordinate[i] - centerX;
        }

        // The two extra slots sit half a text size and one and a half text sizes right of the
        // label's own position.
        x_position_coordinate[parts] = textSize / 2;
        x_position_coordinate[parts + 1] = textSize * 3 / 2;

//создаем конечную анимацию
        translateAnimations = new TranslateAnimation(0, x_position_coordinate[0], 0, y_position_coordinate[1]);
        translateAnimations.setFillAfter(true);
        //задаем время анимации (миллисекунды)
        translateAnimations.setDuration(1000);

        // The move to slot 0, one row down, is built on every call but only started when start is
        // true.
        if (start) {
            startAnimation(translateAnimations);
        }
    }

    //функция движения
    public void secAnimationMet(
            int start_part, int stop_part,
            int start_y, int stop_y,
            boolean fillModeS,
            int actSignalA, String integralS, String numeratorS, String denominatorS) {

        // Stores the values that onDraw shows, then moves from slot start_part to slot stop_part;
        // x indices run 0 to parts + 1, y indices are 0 or 1, and drawUpdater must have built the
        // slots first.
        fillMode = fillModeS;
        actSignal = actSignalA;
        integral = integralS;
        numerator = numeratorS;
        denominator = denominatorS;

        //создаем конечную анимацию
        translateAnimations = new TranslateAnimation(x_position_coordinate[start_part], x_position_coordinate[stop_part], y_position_coordinate[start_y], y_position_coordinate[stop_y]);
        translateAnimations.setFillAfter(true);
        //задаем время анимации (миллисекунды)
        translateAnimations.setDuration(1000);
        startAnimation(translateAnimations);

    }

    //функция отрисовки
    @Override
    protected void onDraw(Canvas canvas) {

        // centerX and centerY come from integer halves, so a width of 1081 gives 540.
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
            if (actSignal == 1) {
                if (fillMode) {
                    // In fill mode only the whole value is drawn, with its baseline half a text
                    // size below the centre.
                    canvas.drawText(integral, centerX, centerY + textSize / 2, paint);
                } else {
                    // The bar sits t/15 below the top baseline and spans one text size, where t is
                    // textSize.
                    canvas.drawText(numerator, centerX, centerY, paint);
                    canvas.drawLine(centerX - textSize / 2, centerY + textSize / 15, centerX + textSize / 2, centerY + textSize / 15, paintLine);
                    canvas.drawText(denominator, centerX, centerY + textSize, paint);
                }
            } else {
                if (fillMode) {

                    canvas.drawText(integral, centerX - textSize / 2, centerY + textSize / 2, paint);

                } else {
                    // Here integral must be integer text, since parseInt throws
                    // NumberFormatException otherwise; a value of 0 or less is not drawn, which
                    // leaves only the pair right of centre.
                    if (Integer.parseInt(integral) > 0) {
                        canvas.drawText(integral, centerX - textSize / 2, centerY + textSize / 2, paint);
                    }
                    canvas.drawText(numerator, centerX + textSize / 2, centerY, paint);
                    canvas.drawLine(centerX, centerY + textSize / 15, centerX + textSize, centerY + textSize / 15, paintLine);
                    canvas.drawText(denominator, centerX + textSize / 2, centerY + textSize, paint);
                }
            }

            if (plusSignal) {
                canvas.drawText("+", centerX + stepPart / 2, centerY + textSize / 2, paint);
            }
        }
    }


}
