package ru.mimera.fractions2.Theory.C_theory_trans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;

// Собственный виджет для функционирования графического отображения
public class C_theory_lines extends View
{
    Paint paintLine;
    Paint paintDash;
    Path path;
    AlphaAnimation alphaAnimation;

    int numeratorParts;
    int denominatorParts;

    float centerX;
    float centerY;
    float radius;

    int colorLine = Color.MAGENTA;
    int shapeWidth = 3;
    // позиция точек в градусах диаграммы
    int step;
    // массив значений точек
    float[] positions;
    // массив углов раскладки по радианам
    float[] positionRad;
    // массив позиций по Х точек по окружности приведенных к радианам
    // учитывая размеры виджета (экрана)
    float[] positionGradX;
    float[] positionGradY;
    boolean screenGet = true;
    boolean showSignal = true;



    public C_theory_lines(Context context)
    {
        super(context);
        init();
    }

    public C_theory_lines(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public C_theory_lines(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Paints take colorLine and shapeWidth as read here, so later changes to those fields show
     * only after another init. The radius is a third of the shorter half-side, the same as in
     * C_theory_label.
     */
    public void init()
    {
        if (centerY > centerX)
            radius = centerX/3;
        else
            radius = centerY/3;


        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(colorLine);
        paintLine.setStrokeWidth(shapeWidth);

        paintDash = new Paint();
        paintDash.setStyle(Paint.Style.STROKE);
        paintDash.setColor(colorLine);
        paintDash.setStrokeWidth(shapeWidth);
        // Dashes 10 px long with 5 px gaps mark the unfilled parts.
        paintDash.setPathEffect(new DashPathEffect(new float[]{10,5},0));

        path  = new Path();

        // если единица, то рисуется одна линия вверх.
        if(denominatorParts > 0)
        {

            // позиция точек в градусах диаграммы
            step = 360 / denominatorParts;
            // массив значений точек
            positions = new float[denominatorParts];
            // массив углов раскладки по радианам
            positionRad = new float[denominatorParts];
            // массив позиций по Х точек по окружности приведенных к радианам
            // учитывая размеры виджета (экрана)
            positionGradX = new float[denominatorParts];
            positionGradY = new float[denominatorParts];

            // Первая точка отсчета
            positions[0] = 0;

            // Ячейка для вставки угла предыдущей точки со сдвигом вправо
            for (int i = 1; i < denominatorParts ; i++)
            {
                // Spokes start straight up at 0 degrees. With 6 parts they lie at 0, 60, ..., 300.
                positions[i] = positions[i-1] + step;
            }
            // Рассчитываем углы по радианам и позицию на окружности в
            // прострвнстве виджета
            for(int i = 0; i<denominatorParts; i++)
            {
                // Same mapping as the label: 0 degrees points up and angles grow clockwise.
                positionRad[i] = (float) ((positions[i] - 180) * (Math.PI/180));
                positionRad[i] = positionRad[i]*-1;
                // рассчитываем положение точки в пространстве
                positionGradX[i] = Math.round(Math.sin(positionRad[i]) * radius) + centerX;
                positionGradY[i] = Math.round(Math.cos(positionRad[i]) * radius) + centerY;

            }
        }
    }

    // Обновление элемента
    public void drawUpdater(int numeratorParts, int denominatorParts, boolean showSignal)
    {
        this.numeratorParts = numeratorParts;
        this.denominatorParts = denominatorParts;
        this.showSignal = showSignal;
        init();
    }


    public void hideAnimation()
    {
        alphaAnimation = new AlphaAnimation(1,0);
        alphaAnimation.setFillAfter(true);
        // 1000 ms equals the label's 500 ms fade-out plus its 500 ms fade-in. Fill-after keeps the
        // view transparent until clearAnimation.
        alphaAnimation.setDuration(1000);
        startAnimation(alphaAnimation);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // например, при возврате с другого экрана иногда
        // регистрируются некорректные параметры.
        // такая конструкция позволяет исключить этот несмысл.
        if(screenGet)
        {
            centerX  = getWidth()/2;
            centerY = getHeight()/2;
            screenGet = false;
            init();
            invalidate();
        }

        // Dashed spokes for all parts are drawn first, then solid ones over the first
        // numeratorParts, so filled parts cover their dashed lines. The arrays must hold
        // denominatorParts entries, which init builds for values of 1 and above.
        if(showSignal)
        {
            // background line
            for(int i = 0; i < denominatorParts; i++)
            {
                // One Path is reused, so it is reset before each spoke.
                path.reset();
                path.moveTo(centerX, centerY);
                path.lineTo(positionGradX[i],positionGradY[i]);
                canvas.drawPath(path,paintDash);
            }

            // filled line
            for(int i = 0; i < numeratorParts; i++)
            {
                path.reset();
                path.moveTo(centerX, centerY);
                path.lineTo(positionGradX[i],positionGradY[i]);
                canvas.drawPath(path,paintLine);
            }
        }

    }

}
