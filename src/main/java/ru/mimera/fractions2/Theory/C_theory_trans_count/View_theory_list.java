/*
 * Draws the trial divisions of a numerator and a denominator by 2, 3 and so on up to a given
 * factor, in two columns, redrawing the last row in blue. drawUpdater builds the row strings and
 * can start a one-second fade-in; onDraw paints them only while showSignal is set. Sizes come from
 * the view's own width and height, which are known only once drawing begins. The first onDraw
 * therefore records them, reruns init and asks for another draw.
 */
package ru.mimera.fractions2.Theory.C_theory_trans_count;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

import java.util.ArrayList;

import ru.mimera.fractions2.R;

public class View_theory_list extends View {
    int textColor = Color.BLACK;
    int markColor = Color.BLUE;
    boolean showSignal = false;
    float screenX;
    float screenY;
    /**
     * True until the first onDraw has captured the view's width and height.
     */
    boolean screenGet = true;
    float textSize;
    boolean portraitMode;
    /**
     * Two column x positions and twelve row y positions; drawUpdater produces at most nine rows.
     */
    float[] positions_x = new float[2];
    float[] positions_y = new float[12];
    Paint paint;
    Paint markPaint;
    float center_x;
    String stNd;

    int num;
    int denum;
    int patt;

    ArrayList<String> numList;
    ArrayList<String> dnmList;

    AlphaAnimation alphaAnimation;


    public View_theory_list(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public View_theory_list(Context context) {
        super(context);
        init();
    }

    public View_theory_list(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Called from the constructors while screenX and screenY are still 0, so text size and
     * positions are 0 until onDraw reruns it. It then also copies the textColor set by the
     * activity into the paint. For a portrait view 1440 high, textSize is 40, rows sit at y = 40,
     * 80, … and columns at center+80 and center+320.
     */
    public void init() {
        stNd = getResources().getString(R.string.nd);
        if (screenX > screenY) {
            portraitMode = false;
            textSize = screenX / 48;
        } else {
            portraitMode = true;
            textSize = screenY / 36;
        }
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize);
        paint.setColor(textColor);

        markPaint = new Paint();
        markPaint.setStyle(Paint.Style.FILL);
        markPaint.setTextAlign(Paint.Align.LEFT);
        markPaint.setTextSize(textSize);
        markPaint.setColor(markColor);

        center_x = screenX/2;
        positions_x[0] = center_x+2*textSize;
        positions_x[1] = center_x+8*textSize;
        for (int i = 0; i < 12; i++) positions_y[i] = textSize+textSize*i;
        // Fades in from transparent to opaque over 1000 ms; setFillAfter keeps the view opaque
        // once the fade ends.
        alphaAnimation = new AlphaAnimation(0,1);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(1000);
    }
    /**
     * Builds one row per divisor from 2 to patt. For 12, 28 and 4 the rows are "12 / 2 = 6; " with
     * "28 / 2 = 14", then "12 / 3 = " + stNd with "28 / 3 = " + stNd, then "12 / 4 = 3; " with "28
     * / 4 = 7".
     */
    public void drawUpdater(int num, int denum, int patt, boolean riseSignal, boolean showSignal) {
        this.showSignal = showSignal;
        this.num = num;
        this.denum = denum;
        this.patt = patt;
        String smp_00;
        String smp_01;
        numList = new ArrayList<>();
        dnmList = new ArrayList<>();
        for (int i = 2; i < 11; i++) {
            if(doVolume(num,i, num / i)) smp_00 = num + " / " + i + " = " + num / i;
            else smp_00 = num + " / " + i + " = " + stNd;
            if(doVolume(denum,i, denum / i)) smp_01 = denum + " / " + i + " = " + denum / i;
            else smp_01 = denum + " / " + i + " = " + stNd;
            numList.add(smp_00+"; ");
            dnmList.add(smp_01);
            // The loop stops after the row for i equal to patt. patt of 2 or less gives one row,
            // and patt above 10 stops at 10.
            if (patt <= i) break;
        }
        if (riseSignal) this.startAnimation(alphaAnimation);
    }
    /**
     * True when x divides exactly by y: the floating quotient equals the integer quotient z. For
     * example, 28/3 = 9.33 is not 9, but 28/4 = 7.0 equals 7.
     */
    public boolean doVolume(int x, int y, int z) {
        Double rez = (double)x/y;
        boolean out;
        if (rez.doubleValue() == z) out = true; else out = false;
        return out;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        if (screenGet) {
            screenX = this.getWidth();
            screenY = this.getHeight();
            screenGet = false;
            init();
            invalidate();
        }
        // numList is only filled by drawUpdater, which sets showSignal in the same call, so
        // nothing is read before it exists.
        if (showSignal) {
            for (int i = 0; i < numList.size();i++) {
                canvas.drawText(numList.get(i), positions_x[0], positions_y[i], paint);
                canvas.drawText(dnmList.get(i), positions_x[1], positions_y[i], paint);
            }
            // Draws the last row again, over itself, in the blue mark paint so the final divisor
            // stands out.
            canvas.drawText(numList.get(numList.size()-1), positions_x[0], positions_y[numList.size()-1], markPaint);
            canvas.drawText(dnmList.get(numList.size()-1), positions_x[1], positions_y[numList.size()-1], markPaint);
        }
    }
}
