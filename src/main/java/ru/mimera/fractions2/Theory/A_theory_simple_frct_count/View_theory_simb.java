/*
 * Draws one piece of text on a grid of seven columns and five rows, and moves or fades it between
 * grid cells with view animations. The constructors run init while the size fields are still zero,
 * so the grid, the text size and the paint only get real values when the first onDraw reads the
 * view size and runs init again. drawUpdater sets the text and its starting cell, then starts a
 * straight move, a fade, or both. arcFlyUpdater starts a curved move from a new cell. When
 * showSignal is set, onDraw draws the text at its starting cell, and the animation, kept after it
 * ends, shifts it toward the stop cell.
 */
package ru.mimera.fractions2.Theory.A_theory_simple_frct_count;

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

public class View_theory_simb extends View {

    //инициализация переменных
    Paint paint;
    int textColor = Color.BLACK;
    String st_a;
    float screenX;
    float screenY;
    /**
     * Gates all drawing: while it is false, onDraw draws nothing even if a text and a cell are
     * set.
     */
    boolean showSignal = false;
    /**
     * Stays true only until the first onDraw has read the view size, so the size capture and
     * re-init happen once and later size changes are not picked up.
     */
    boolean screenGet = true;

    AlphaAnimation riseAnimation, hideAnimation;
    AnimationSet animationSet;

    /**
     * Column centres, indexed 0 to 6, with index 3 at the view's horizontal centre.
     */
    float[] positions_x = new float[7];
    /**
     * Text baselines: rows 0 to 2 sit half a text size apart near the top, and rows 3 and 4 lie
     * further down.
     */
    float[] positions_y = new float[5];

    float center_x;

    boolean portraitMode;

    public View_theory_simb(Context context) {
        super(context);
        init();
    }

    public View_theory_simb(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_theory_simb(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    float textSize;

    //начальные установки
    public void init() {

        //размер текста зависит от ориентации экрана
        if (screenX > screenY) {
            portraitMode = false;
            // Landscape example: a 1920 by 1080 view gives a textSize of 1920 / 32 = 60.
            textSize = screenX / 32;
        } else {
            // A view with equal width and height lands here and counts as portrait.
            portraitMode = true;
            // Portrait example: a 1080 by 1920 view gives a textSize of 1920 / 18 ≈ 106.7.
            textSize = screenY / 18;
        }

        center_x = screenX / 2;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // Both fades last 1000 ms and keep their end alpha, so a hidden text stays invisible until
        // a rise runs.
        riseAnimation = new AlphaAnimation(0, 1);
        riseAnimation.setFillAfter(true);
        riseAnimation.setDuration(1000);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(1000);


        //расчет позиций по координате х, чтобы стартовая буква была в центре
        for (int i = 0; i < 7; i++) {
            // Columns are 1.5 text sizes apart around center_x; with center_x 540 and textSize 100
            // they fall at 90, 240, 390, 540, 690, 840 and 990.
            positions_x[i] = center_x + (((i - 3) * textSize * 3) / 2);
        }

        // Rows 0 to 2 are at 2t, 2.5t and 3t in portrait and at t, 1.5t and 2t in landscape, where
        // t is textSize.
        for (int i = 0; i < 3; i++) {
            if (portraitMode) {
                positions_y[i] = (textSize * 2) + (i * textSize / 2);
            } else {
                positions_y[i] = textSize + (i * textSize / 2);
            }
        }

        // The two lower rows are at 5t and 6.5t in portrait and at 4t and 5.5t in landscape.
        if (portraitMode) {
            positions_y[3] = textSize * 5;
            positions_y[4] = textSize * 13 / 2;
        } else {
            positions_y[3] = textSize * 4;
            positions_y[4] = textSize * 11 / 2;
        }


    }

    int start_x, start_y;

    //обновление параметров и запуск анимации
    public void drawUpdater(String start_string, int start, int stop, int start_y_position, int stop_y_position, int anim_way, boolean showSig) {

        // Stores the text, its starting cell and the show flag, then picks an animation by
        // anim_way; start and stop index columns 0 to 6, and the y positions index rows 0 to 4. An
        // anim_way outside 1 to 5 only updates the fields.
        st_a = start_string;
        start_x = start;
        start_y = start_y_position;
        showSignal = showSig;


        switch (anim_way) {

            // Straight move: the offsets are the stop cell minus the start cell, because onDraw
            // draws at the start cell; from column 1 to column 4 with textSize 100 that is 450
            // pixels to the right.
            case 1:

                //создаем новую анимацию
                translateAnimation = new TranslateAnimation(
                        0, (positions_x[stop] - positions_x[start]),
                        0, (positions_y[stop_y_position] - positions_y[start_y_position]));
                translateAnimation.setFillAfter(true);
                //задаем время анимации (миллисекунды)
                translateAnimation.setDuration(1000);
                startAnimation(translateAnimation);
                break;

            // Way 2 fades out in place and way 3 fades in in place; neither moves the text.
            case 2:
                startAnimation(hideAnimation);
                break;

            case 3:
                startAnimation(riseAnimation);
                break;

            // Fades out while moving: AnimationSet(true) makes both parts share one interpolator,
            // and fill-after on the set keeps the end position and alpha.
            case 4:

                translateAnimation = new TranslateAnimation(
                        0, (positions_x[stop] - positions_x[start]),
                        0, (positions_y[stop_y_position] - positions_y[start_y_position]));
                translateAnimation.setFillAfter(true);
                //задаем время анимации (миллисекунды)
                translateAnimation.setDuration(1000);

                animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                animationSet.addAnimation(hideAnimation);
                animationSet.addAnimation(translateAnimation);

                startAnimation(animationSet);
                break;

            // Same as way 4, but the text fades in while it moves.
            case 5:

                translateAnimation = new TranslateAnimation(
                        0, (positions_x[stop] - positions_x[start]),
                        0, (positions_y[stop_y_position] - positions_y[start_y_position]));
                translateAnimation.setFillAfter(true);
                //задаем время анимации (миллисекунды)
                translateAnimation.setDuration(1000);

                animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                animationSet.addAnimation(riseAnimation);
                animationSet.addAnimation(translateAnimation);

                startAnimation(animationSet);
                break;
        }

    }


    //параметры для анимации
    TranslateAnimation translateAnimation;
    ArcTranslateAnimation arcTranslateAnimation;

    //функция для дуговой анимации
    public void arcFlyUpdater(int start, int stop, int start_y_position, int stop_y_position, int anim_way, boolean showSig) {

        // Starts a 1000 ms curved move from a new start cell to the stop cell and keeps the end
        // position; the two extra arguments are computed below.
        showSignal = showSig;

        // The column and the row change here. The text stays as set by the last drawUpdater call,
        // which must have run before showSignal is true.
        start_x = start;
        start_y = start_y_position;

        float x, y;

        // x is one third of the horizontal travel, since columns are 1.5 text sizes apart; y is
        // two text sizes, negative for anim_way 0 and positive for any other value. With textSize
        // 100, start 1, stop 4 and anim_way 0, the travel is 450, x is 150 and y is -200.
        if (anim_way == 0) {
            x = (textSize * (stop - start) / 2);
            y = -(textSize * 2);
        } else {
            x = (textSize * (stop - start) / 2);
            y = textSize * 2;
        }

        //создаем конечную анимацию
        arcTranslateAnimation = new ArcTranslateAnimation(
                0, (positions_x[stop] - positions_x[start]),
                0, (positions_y[stop_y_position] - positions_y[start_y_position]),
                x,
                y);
        arcTranslateAnimation.setFillAfter(true);
        //задаем время анимации (миллисекунды)
        arcTranslateAnimation.setDuration(1000);
        startAnimation(arcTranslateAnimation);

    }

    //функция отрисовки
    @Override
    protected void onDraw(Canvas canvas) {

        // The first pass reads the size, reruns init so the grid and paint match the view, and
        // asks for another pass; this frame already draws with the new values.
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

        // Draws at the start cell; any offset seen on screen comes from the animation kept after
        // it ends.
        if (showSignal) {
            //отрисовка стартового слова
            canvas.drawText(st_a, positions_x[start_x], positions_y[start_y], paint);

        }
    }
}
