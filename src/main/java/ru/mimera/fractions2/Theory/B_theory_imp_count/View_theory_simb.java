/*
 * Draws a single string in one cell of a grid of 11 columns and 5 rows, and animates it toward
 * another cell. It can move in a straight line, fade out or in, fade while moving, or follow an
 * arc. init computes the grid from the view size, which is known only at the first onDraw, so any
 * offset requested before that is zero. Each updater stores the starting cell in st_x and st_y for
 * onDraw and turns the destination into an animation offset that fill-after keeps; the stored cell
 * stays at the start.
 */
package ru.mimera.fractions2.Theory.B_theory_imp_count;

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

    Paint paint;
    public int textColor = Color.BLACK;
    public TranslateAnimation translateAnimation;
    ArcTranslateAnimation arcTranslateAnimation;
    AlphaAnimation hideAnimation, riseAnimation;
    AnimationSet animationSet;
    float textSize, center_x, screenX, screenY;
    /**
     * showSignal starts false, so nothing is drawn until an updater passes true.
     */
    boolean screenGet = true, showSignal = false, portraitMode;
    /**
     * Column and row of the drawn cell, valid from 0 to 10 and from 0 to 4.
     */
    int st_x, st_y;
    String st_a;

    /**
     * Pixel centers of the columns and baselines of the rows, filled by init.
     */
    float positions_x[] = new float[11];
    float positions_y[] = new float[5];

    // конструкторы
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

    // инициализация
    public void init() {

        // A landscape view scales text to 1/32 of the width and a portrait view to 1/24 of the
        // height; a square view counts as portrait.
        if (screenX > screenY) {
            portraitMode = false;
            textSize = screenX / 32;
        }
        else {
            portraitMode = true;
            textSize = screenY / 24;
        }

        center_x = screenX / 2;

        // назначение параметров рисования
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        // The two fades are built once here and reused by every drawUpdater call.
        riseAnimation = new AlphaAnimation(0, 1);
        riseAnimation.setFillAfter(true);
        riseAnimation.setDuration(1000);

        hideAnimation = new AlphaAnimation(1, 0);
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(1000);

        for (int i = 0; i < 11; i++) {
            // Column 5 is the horizontal center, and neighbours are 1.5 text sizes apart. With
            // width 800 and textSize 50, column 0 is at 25 and column 10 at 775.
            positions_x[i] = center_x + textSize * (i - 5) * 3 / 2;
        }

        // Rows 0 to 2 are half a text size apart, so rows 0 and 2 bracket row 1; in portrait with
        // textSize 50 they are 100, 125 and 150.
        for (int i = 0; i < 3; i++) {
            if (portraitMode) {
                positions_y[i] = 2 * textSize +  textSize * i / 2;
            }
            else {
                positions_y[i] = textSize +  textSize * i / 2;
            }
        }

        // In the same portrait example, rows 3 and 4 fall at 250 and 325.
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
    public void drawUpdater(String string, int pos1, int pos2, int line1, int line2, int animation_type, boolean isShow) {

        st_a = string;
        st_x = pos1;
        st_y = line1;
        showSignal = isShow;

        // 1 moves, 2 fades out, 3 fades in, 4 fades out while moving, 5 fades in while moving. Any
        // other value starts nothing, and this method requests no redraw itself.
        switch (animation_type)
        {
            case 1:
                // The offset is the pixel difference between two cells; moving from column 2 to
                // column 6 at textSize 50 gives 300 pixels right.
                translateAnimation = new TranslateAnimation(0, positions_x[pos2] - positions_x[pos1], 0, positions_y[line2] - positions_y[line1]);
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
            case 4:
                translateAnimation = new TranslateAnimation(0, positions_x[pos2] - positions_x[pos1], 0, positions_y[line2] - positions_y[line1]);
                translateAnimation.setFillAfter(true);
                translateAnimation.setDuration(1000);

                // Passing true makes both animations share the set's interpolator; the set's
                // fill-after keeps the final alpha and offset.
                animationSet = new AnimationSet(true);
                animationSet.setFillAfter(true);
                animationSet.addAnimation(hideAnimation);
                animationSet.addAnimation(translateAnimation);
                startAnimation(animationSet);
                break;
            case 5:
                translateAnimation = new TranslateAnimation(0, positions_x[pos2] - positions_x[pos1], 0, positions_y[line2] - positions_y[line1]);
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

    // перелёт символа по дуге
    public void arcFlyUpdater(int pos1, int pos2, int line1, int line2, int anim_way, boolean isShow) {

        float x_act, y_act;

        // st_a keeps the value from the last drawUpdater call.
        showSignal = isShow;
        st_x = pos1;
        st_y = line1;

        // Columns are 1.5 text sizes apart, so x_act is a third of the horizontal travel: from
        // column 2 to column 6 at textSize 50 it is 100 against a travel of 300. y_act is two text
        // sizes, negative when anim_way is 0 and positive for any other value.
        if (anim_way == 0) {
            x_act = textSize * (pos2 - pos1) / 2;
            y_act = -2 * textSize;
        } else {
            x_act = textSize * (pos2 - pos1) / 2;
            y_act = 2 * textSize;
        }

        // x_act and y_act go to the arc animation as its last two arguments.
        arcTranslateAnimation = new ArcTranslateAnimation(0, positions_x[pos2] - positions_x[pos1], 0, positions_y[line2] - positions_y[line1], x_act, y_act);
        arcTranslateAnimation.setFillAfter(true);
        arcTranslateAnimation.setDuration(1000);
        startAnimation(arcTranslateAnimation);
    }

    // графическая часть
    @Override
    protected void onDraw(Canvas canvas) {

        //получение актуальных размеров экрана
        if (screenGet) {
            // On the first draw only, the real size is read and the grid and paint are rebuilt
            // from it.
            screenX = this.getWidth();
            screenY = this.getHeight();
            screenGet = false;
            init();
            invalidate();
        }

        if (showSignal) {
            // st_a must already hold a string from drawUpdater whenever showSignal is true.
            canvas.drawText(st_a, positions_x[st_x], positions_y[st_y], paint);
        }
    }
}
