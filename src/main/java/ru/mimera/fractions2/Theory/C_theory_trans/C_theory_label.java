/*
 * Draws fraction labels around a circle, one per filled part; each shows the numerator over the
 * denominator with a bar, plus a weight text such as "(20 kg)" on the outer side. init derives the
 * radius and text size from the view centre, then computes for each of denominatorParts sectors a
 * point in the middle of the sector at 1.5 times the radius. The centre is unknown until the first
 * onDraw, which measures the view, runs init again and requests another draw. drawUpdater replaces
 * the values at once, while labelAnimation holds them in the f_ fields, fades the view out over
 * 500 ms, copies them in through restarterVal, rebuilds and fades back in.
 */
package ru.mimera.fractions2.Theory.C_theory_trans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

// Собственный виджет для функционирования графического отображения
public class C_theory_label extends View
{
    // стартовая позиция
    float centerX;
    /**
     * The centre stays 0 until the first onDraw, so init called from a constructor gives radius
     * and textSize 0.
     */
    float centerY;
    float minLength;
    float radius;
    float textSize = 1;
    int textColor = Color.BLACK;
    Paint paint;
    Paint paintLeft;
    Paint paintRight;
    Paint paintLine;
    /**
     * Set to false after the first measurement and not reset in this class, so the centre is
     * measured once per instance.
     */
    boolean screenGet = true;

    /**
     * Replaced in init by an array of denominatorParts entries once that count is above zero.
     */
    float[] positionRad = new float[24];
    int step;
    int[] positions;
    float[] positionGradXInCircle;
    float[] positionGradYInCircle;

    /**
     * While false, onDraw draws nothing.
     */
    boolean showSignal = false;

    String numerator = "1";
    String denominator = "2";
    /**
     * The default is already in the "(value kg)" form that drawUpdater and labelAnimation build.
     */
    String value = "(60 kg)";
    int numeratorParts;
    int denominatorParts;

    /**
     * Pending values held while the fade-out runs, then copied over by restarterVal.
     */
    String f_numerator;
    String f_denominator;
    String f_value;
    int f_numeratorParts;
    int f_denominatorParts;

    AlphaAnimation hideAnimation;
    AlphaAnimation riseAnimation;


    public C_theory_label(Context context)
    {
        super(context);
        init();
    }

    public C_theory_label(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public C_theory_label(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init()
    {
        // The radius is a third of the smaller half-size; a 600x400 view gives centerX 300 and
        // centerY 200, so radius is about 66.7, minLength 400 and textSize 16.
        if (centerY > centerX)
        {
            radius = centerX/3;
            minLength = centerX*2;
        }
        else
        {
            radius = centerY/3;
            minLength = centerY*2;
        }
        textSize = minLength/25;
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(textColor);
        paintLeft = new Paint();
        paintLeft.setStyle(Paint.Style.FILL);
        paintLeft.setTextSize(textSize);
        paintLeft.setTextAlign(Paint.Align.LEFT);
        paintLeft.setColor(textColor);
        paintRight = new Paint();
        paintRight.setStyle(Paint.Style.FILL);
        paintRight.setTextSize(textSize);
        paintRight.setTextAlign(Paint.Align.RIGHT);
        paintRight.setColor(textColor);
        paintLine = new Paint();
        paintLine.setStyle(Paint.Style.STROKE);
        paintLine.setColor(textColor);
        paintLine.setStrokeWidth(3);
        // исключаем грубые ошибки.
        if(denominatorParts > 0)
        {
            positions = new int[denominatorParts];
            // градусы, отвечают за углы поворота текста и обоазначений.
            step = 360 / denominatorParts;
            // Angles are in whole degrees and each label sits mid-sector; 12 parts give step 30
            // and positions 15, 45, ..., 345, and the integer division truncates when the count
            // does not divide 360 (7 gives 51).
            positions[0] = (step / 2);
            // при единственном разделении текст стоит на одном месте.
            if (denominatorParts > 1)
            {
                // отрезок между началом и концом
                for (int i = 1; i < denominatorParts; i++)
                {
                    positions[i] = positions[i - 1] + step;
                }
            }
            // задаем
            positionRad = new float[denominatorParts];
            positionGradXInCircle = new float[denominatorParts];
            positionGradYInCircle = new float[denominatorParts];

            // значения положений точек
            for (int i = 0; i < denominatorParts; i++)
            {
                // Subtracting 180 and negating puts 0 degrees at the top and makes angles grow
                // clockwise: position 90 becomes pi/2, so sin gives x = centerX + 1.5 * radius and
                // cos gives y = centerY.
                positionRad[i] = (float) ((positions[i] - 180) * (Math.PI / 180));
                positionRad[i] = positionRad[i] * -1;
                // рассчитываем положение точки в пространстве
                positionGradXInCircle[i] = (Math.round(Math.sin(positionRad[i]) * radius * 1.5) + centerX);
                positionGradYInCircle[i] = (Math.round(Math.cos(positionRad[i]) * radius * 1.5) +
                        centerY);
            }
        }
    }

    // Обновление элемента
    public void drawUpdater(int numeratorParts, int denominatorParts, String numerator, String denominator, String value, boolean showSignal)
    {
        this.showSignal = showSignal;
        this.numeratorParts = numeratorParts;
        this.denominatorParts = denominatorParts;
        this.numerator = numerator;
        this.denominator = denominator;
        // Wraps the number, so "20" becomes "(20 kg)".
        this.value = "(" + value + " kg)";
        init();
    }

    // анимация обновления элемента
    // Сначала будет скрываться, потом меняться данные и
    //раскрываться
    public void labelAnimation(int numeratorParts, int denominatorParts, String numerator, String denominator, String value, boolean showSignal)
    {
        // showSignal takes effect at once; the other values wait until the fade-out ends.
        this.showSignal = showSignal;
        f_numeratorParts = numeratorParts;
        f_denominatorParts = denominatorParts;
        f_numerator = numerator;
        f_denominator = denominator;
        f_value = "(" + value + " kg)";
        // даем время 500 мс
        // начинаем с 1 и заканчиваем в 0. true позволяет оставаться
        // в конечной точке.
        hideAnimation = new AlphaAnimation(1, 0);
        // fillAfter keeps the view at alpha 0 until the rise animation starts.
        hideAnimation.setFillAfter(true);
        hideAnimation.setDuration(500);
        // запускаем анимаци, приводящую элемента в состояние невидимости.
        startAnimation(hideAnimation);
        // слушатель для окончания анимации.
        hideAnimation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            // Copies the new values first, then recomputes the positions for the possibly changed
            // denominator, and redraws while still invisible so the fade-in already shows the new
            // label.
            @Override
            public void onAnimationEnd(Animation animation)
            {
                // меняем значения параметров
                restarterVal();
                // вносим их значения снова
                init();
                // перерисовываем.
                invalidate();

                // таким образом, мы можем еще что-то сделать полсле трансформации
                // виджета в невидимый
                // начинаем анимацию для возникновения.
                riseAnimation = new AlphaAnimation(0,1);
                // The view stays fully opaque after the fade-in until clearAnimation is called on
                // it.
                riseAnimation.setFillAfter(true);
                riseAnimation.setDuration(500);
                startAnimation(riseAnimation);

            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

    }


    // обновляем значения после их скрытия
    public void restarterVal()
    {
        numeratorParts = f_numeratorParts;
        denominatorParts = f_denominatorParts;
        numerator = f_numerator;
        denominator = f_denominator;
        value = f_value;
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        // например, при возврате с другого экрана иногда
        // регистрируются некорректные параметры.
        // такая конструкция позволяет исключить этот несмысл.
        if(screenGet)
        {
            // getWidth()/2 is integer division before the float assignment, so a width of 601
            // gives 300.
            centerX  = getWidth()/2;
            centerY = getHeight()/2;
            screenGet = false;
            init();
            invalidate();
        }

        if(showSignal)
        {
            // Only the first numeratorParts sector positions get a label, so numeratorParts must
            // not exceed denominatorParts, the length of the position arrays.
            for (int i = 0; i < numeratorParts; i++)
            {
                // числитель в прямом размещении
                canvas.drawText(numerator,
                        positionGradXInCircle[i],
                        positionGradYInCircle[i] - (textSize / 2),
                        paint);
                // горизонтальная разделительная линия
                canvas.drawLine(positionGradXInCircle[i] - (textSize / 2),
                        positionGradYInCircle[i] - (textSize / 4),
                        positionGradXInCircle[i] + (textSize / 2),
                        positionGradYInCircle[i] - (textSize / 4),
                        paint);
                // знаменатель в прямом размещении
                canvas.drawText(denominator,
                        positionGradXInCircle[i],
                        positionGradYInCircle[i] + (textSize * 2 / 3),
                        paint);
                // определяем сторонность
                if (positionGradXInCircle[i] < centerX)
                {
                    // правая часть
                    canvas.drawText(value,
                            positionGradXInCircle[i] - textSize,
                            positionGradYInCircle[i],
                            paintRight);
                }
                else
                {
                    // левая часть
                    canvas.drawText(value,
                            positionGradXInCircle[i] + textSize,
                            positionGradYInCircle[i],
                            paintLeft);

                }

            }
        }
    }

}
