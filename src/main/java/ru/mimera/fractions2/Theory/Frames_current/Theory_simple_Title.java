/*
 * Draws one centred text line, "120 kg" followed by a caller-supplied suffix, either at the view's
 * centre or near its top. It can also slide the whole view up so the centred text lands at that
 * top position. init() first runs with zero sizes from the constructor and runs again once the
 * first onDraw() has read the view's size.
 */
package ru.mimera.fractions2.Theory.Frames_current;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;

public class Theory_simple_Title extends View {

    public int textColor = Color.BLACK;
    boolean screenGet = true, showSignal = false, centerPlace = true;
    float centerX, centerY, radius;
    Paint paint;
    public TranslateAnimation translateAnimation;
    String parts;

    public Theory_simple_Title(Context context) {
        super(context);
        init();
    }
    public Theory_simple_Title(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Theory_simple_Title(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init(){
        if(centerY > centerX) radius = centerX / 3f;
        else radius = centerY / 3f;

        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(radius/ 3f);
        paint.setColor(textColor);

        // Shifts the view by -centerY + radius/4, which takes text drawn at centerY to radius/4,
        // the y used when centerPlace is false. For 800x600, radius is 100 and the shift is -275
        // px. fillAfter keeps the view there afterwards.
        translateAnimation = new TranslateAnimation(0, 0, 0, -centerY + radius/4f);
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(1000);
    }

    public void drawUpdater(boolean showSignal, boolean centerPlace, boolean onAnimation, String divider_str){
        this.showSignal = showSignal;
        this.centerPlace = centerPlace;
        parts = divider_str;
        // Until the first onDraw() has rerun init(), translateAnimation holds the zero-size
        // version and moves nothing.
        if(onAnimation)
            startAnimation(translateAnimation);
    }

    private void drawObject(String string, Canvas canvas, float x, float y, Paint paint) {

        canvas.drawText(string, x, y, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        if(screenGet) {
            centerX = (getWidth() / 2);
            centerY = getHeight() / 2;
            screenGet = false;
            init();
            invalidate();
        }

        if(showSignal){

            if(centerPlace) drawObject("120 kg" + parts, canvas, centerX, centerY, paint);
            else drawObject("120 kg" + parts, canvas, centerX, radius/4f, paint);
        }
    }
}
