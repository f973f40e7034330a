/*
 * Draws one fraction, or a whole part followed by a fraction, at the center of the view. It can
 * animate the fraction up and then down and to the left, and shows an equals sign beside it once
 * that second move ends. Sizes are unknown in the constructors, so init first runs with zero
 * centers and runs again on the first onDraw, once width and height exist. drawUpdater sets the
 * strings and layout mode and may start the upward move. secAnimationMet starts from the height
 * where that move ends, so it is meant to follow it; its end listener sets equalSignal and
 * redraws.
 */
package ru.mimera.fractions2.Theory.B_theory_imp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class B_theory_title extends View {

    /**
     * paint draws the digits centered on their x coordinate; paintLine draws the fraction bar as a
     * 3-pixel stroke.
     */
    Paint paint, paintLine;
    int textColor = Color.BLACK;
    float textSize = 1f, center_x, center_y, zero_x, zero_y, radius, min_length;
    TranslateAnimation translateAnimation;
    /**
     * screen_check makes onDraw measure the view only once; equalSignal stays false until the
     * second animation ends.
     */
    boolean screen_check = true, showSignal = true, equalSignal = false;
    /**
     * The value 1 selects a plain fraction; any other value draws integral before the fraction.
     */
    int act_signal = 1;
    /**
     * These strings are drawn until the first drawUpdater call replaces them.
     */
    String integral = "1", numerator = "17", denominator = "5";

    // конструкторы
    public B_theory_title(Context context) {
        super(context);
        init();
    }

    public B_theory_title(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public B_theory_title(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    // инициализация
    public void init() {
        // Sizes come from the smaller half of the view, so the text fits the shorter side. For a
        // 600 by 400 view, center_y 200 is used: min_length 400, textSize about 33.3.
        if (center_y > center_x) {
            radius = center_x / 3;
            min_length = center_x * 2;
        } else {
            radius = center_y / 3;
            min_length = center_y * 2;
        }
        textSize = min_length / 12;
        // создание кисти отрисовки текста
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);

        //создание кисти отрисовки черты дроби
        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(textColor);
        paintLine.setStrokeWidth(3);

        // In that example zero_y is about 233.3, and both animation offsets are built from it.
        zero_x = center_x + textSize / 4;
        zero_y = center_y + textSize;
    }

    //метод обновления атрибутов View
    public void drawUpdater(boolean isShow, boolean isMove, int actSignal,
                            String localInt, String localNum, String localDen) {

        showSignal = isShow;
        act_signal = actSignal;
        integral = localInt;
        numerator = localNum;
        denominator = localDen;

        // Moves the view up by zero_y minus three text heights, about 133.3 pixels in the example;
        // fill-after keeps it there.
        translateAnimation = new TranslateAnimation(0, 0, 0, -zero_y + textSize * 3);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);

        if (isMove) {
            startAnimation(translateAnimation);
        }
    }
    // второй этап анимации чисел
    public void secAnimationMet() {
        // Starts at the raised offset where drawUpdater's move left off and returns to the
        // original height while sliding 1.5 text sizes left. It starts from that raised offset
        // even if the first move never ran.
        translateAnimation = new TranslateAnimation(0, -textSize * 3 / 2, -zero_y + textSize * 3, 0);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                equalSignal = true;
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        startAnimation(translateAnimation);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if (screen_check) {
            // Integer division happens before the float store, so a width of 601 gives a center of
            // 300.
            center_x = getWidth() / 2;
            center_y = getHeight() / 2;
            screen_check = false;
            init();
            invalidate();
        }

        if (showSignal) {
            if (act_signal == 1) {
                canvas.drawText(numerator, center_x, center_y, paint);
                // The bar sits textSize/15 below the numerator baseline and spans one text size
                // centered on center_x.
                canvas.drawLine(center_x - textSize / 2, center_y + textSize / 15, center_x + textSize / 2, center_y + textSize / 15, paintLine);
                canvas.drawText(denominator, center_x, center_y + textSize, paint);
                if (equalSignal) {
                    // The equals sign sits at mid-height between the numerator and denominator
                    // baselines.
                    canvas.drawText("=", center_x + textSize, center_y + textSize / 2, paint);
                }
            }
            else {
                // Mixed form: the whole part sits half a text size left of center at mid-height,
                // and the fraction moves half a text size right, so its bar runs from center_x to
                // center_x + textSize.
                canvas.drawText(integral, center_x - textSize / 2, center_y + textSize / 2, paint);
                canvas.drawText(numerator, center_x + textSize / 2, center_y, paint);
                canvas.drawLine(center_x, center_y + textSize / 15, center_x + textSize, center_y + textSize / 15, paintLine);
                canvas.drawText(denominator, center_x + textSize / 2, center_y + textSize, paint);
                if (equalSignal) {
                    canvas.drawText("=", center_x + 2 * textSize, center_y + textSize / 2, paint);
                }
            }
        }
    }
}
