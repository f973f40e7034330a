/*
 * Draws a dashed needle from the view center straight up to one radius, then turns the whole view
 * with a rotate animation to aim it at a chosen angle. The first onDraw takes the center from the
 * view size and re-runs init for the radius. drawUpdater sets visibility and starts the turn.
 */
package ru.mimera.fractions2.Theory.A_theory_simple_frct;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

public class A_theory_simple_frame_00 extends View {
    public A_theory_simple_frame_00(Context context) {
        super(context);
        init();
    }

    public A_theory_simple_frame_00(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public A_theory_simple_frame_00(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    int colorCont = Color.MAGENTA;
    int shapeWidth = 3;
    float radius;

    float centerX;
    float centerY;
    Paint paint;

    boolean showSignal = false;
    boolean stopSignal = false;
    boolean screenGet = true;

    RotateAnimation rotateAnimation;
    Path path;


    //*** Настраиваем параметры
    public void init() {
        if (centerY > centerX) {
            radius = centerX / 3;
        } else {
            radius = centerY / 3;
        }

        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(colorCont);
        paint.setStrokeWidth(shapeWidth);
        paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        path = new Path();
    }


    //*** Обновляем данные для отрисовки
    public void drawUpdater(boolean showSignal, float rotateGrad) {
        this.showSignal = showSignal;
        this.stopSignal = false;

        // Rotates from 0 to rotateGrad degrees about the view's own center (0.5 of its width and
        // height). Fill-after keeps the final angle once the 1000 ms run ends, so rotateGrad 90
        // leaves the needle pointing right.
        rotateAnimation = new RotateAnimation(0f, rotateGrad, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(1000);

        if(showSignal){
            startAnimation(rotateAnimation);
        }
    }

    //*** Отрисовываем стрелку
    @Override
    protected void onDraw(Canvas canvas) {
        if (screenGet) {
            centerX = getWidth() / 2;
            centerY = getHeight() / 2;
            screenGet = false;
            init();
            invalidate();
        }

        if (showSignal) {

            // With stopSignal set, the dash effect is removed and the existing path is drawn as a
            // solid line. Otherwise the dash is restored and the segment is appended to the path.
            if(stopSignal) {paint.setPathEffect(null);}
            else {
                paint.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
                path.moveTo(centerX, centerY);
                // y grows downward, so centerY - radius is the point directly above the center.
                path.lineTo(centerX, centerY - radius);
            }
            canvas.drawPath(path,paint);
        }
    }
}
