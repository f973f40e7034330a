/*
 * Shows a nine-step walkthrough on a circular diagram: the fractions 2/3, 1/3 and 1/2 are first
 * drawn as twelfths and then reduced through sixths to their lowest terms, with each part labelled
 * by its weight. onCreate binds the layout's custom views, uses a stored preference to decide
 * whether to show the ad banner, applies the colour theme through ThemeUpdater and draws step one
 * through viewUpdater. onRight advances stepCounter and onLeft returns it to 1, and every change
 * goes through viewUpdater, which pushes fixed fraction values into the shape, title, line and
 * label views. Steps 1, 4 and 7 redraw a whole scene at once, while the steps after each fade out
 * one set of spokes and animate the title and labels to the reduced fraction.
 */
package ru.mimera.fractions2.Theory.C_theory_trans;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mimera.fractions2.DB_settings;
import ru.mimera.fractions2.R;

// Теоретическое построение числа
public class Activity_theory_c extends Activity
{
    Context context;
    DB_settings dbs;

    RelativeLayout backLayout;
    Button btBack;
    TextView tvTitle;
    /**
     * Holds the two widgets whose ids are in resButton, index for index; ThemeUpdater styles both
     * the same way.
     */
    Button button[] = new Button[2];

    int resButton[] = {R.id.id_button_00, R.id.id_button_01};
    int resTopColor;
    int resBotColor;
    int resTextColor;
    /**
     * Copies of the top colour and the text colour, set in ThemeUpdater and used as the shape's
     * fill and as the outline and spoke colour.
     */
    int resShapeFillColor;
    int resShapeContColor;
    /**
     * Taken from line_width in ThemeUpdater and handed to the shape and line views as their stroke
     * width.
     */
    int shapeWidth;
    int line_width;
    int corner_radius;

    ArrayList<HashMap<String,String>> colorConfig;
    GradientDrawable gradientDrawable;

    C_theory_shape c_theory_shape;
    C_theory_lines c_theory_lines_01;
    C_theory_lines c_theory_lines_02;
    C_theory_lines c_theory_lines_03;
    C_theory_title c_theory_title;
    C_theory_label c_theory_label;

    /**
     * Current walkthrough step, kept in 1..9 by onLeft and onRight; viewUpdater does nothing for
     * any other value.
     */
    int stepCounter = 1;
    String stKg;


    // для отображения рекламы или нет.
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    private SharedPreferences mSetting;
    /**
     * True means the banner is hidden; it is read once in onCreate.
     */
    boolean openedZone;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_c);

        context = this;
        dbs = new DB_settings(context);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_theory);
        btBack = (Button) findViewById(R.id.id_button);
        tvTitle = (TextView) findViewById(R.id.textView100);
        // The loop bound 2 has to match the lengths of button and resButton.
        for(int i = 0; i<2; i++) button[i] = (Button) findViewById(resButton[i]);

        // Each cast requires the matching layout element to be that custom view class, or a
        // ClassCastException is thrown here.
        c_theory_shape = (C_theory_shape) findViewById(R.id.view_00);
        c_theory_lines_01 = (C_theory_lines) findViewById(R.id.view_01);
        c_theory_lines_02 = (C_theory_lines) findViewById(R.id.view_02);
        c_theory_lines_03 = (C_theory_lines) findViewById(R.id.view_03);
        c_theory_title = (C_theory_title) findViewById(R.id.view_04);
        c_theory_label = (C_theory_label) findViewById(R.id.view_05);

        stKg = "kg";

        // Integer resources used as pixel sizes for the button outlines and corners; line_width
        // also becomes the spoke width through shapeWidth.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);

        // Для определения, нужно ли показывать рекламу.
        mSetting = getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // A missing key reads as false, so the banner is shown until the flag has been stored as
        // true.
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // в зависимости от покупки убираем или включаем отображение рекламы.
        if(openedZone)
        {
            // убираем рекламу из интерфейса.
            mAdView.setVisibility(View.GONE);
        }
        else
        {
            // инициализация. Второй аргумент - строковый ключ.
            MobileAds.initialize(getApplicationContext(), getString(R.string.activity_ad_unit_id));
            // включаем видимость
            mAdView.setVisibility(View.VISIBLE);
            // формируем запрос и грузим банер
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // The theme must come first so colours and widths are in place when viewUpdater calls
        // drawUpdater, which rebuilds the line and label Paint objects from those fields.
        ThemeUpdater();
        viewUpdater();
    }

    public void ThemeUpdater()
    {
        // Only the first row of the config is used; if the list is empty the method changes
        // nothing and the views keep their defaults (black label text, magenta lines);
        // Integer.parseInt throws NumberFormatException for a value that is not a decimal integer.
        colorConfig = dbs.getColorConfig();
        if (colorConfig.size() > 0)
        {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            resShapeFillColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resShapeContColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            shapeWidth = line_width;
            tvTitle.setTextColor(resTextColor);
            // Screen background runs from the top colour down to the bottom colour.
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});

            // View.setBackground exists only from API 16 (Jelly Bean); older devices get a flat
            // top colour instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                backLayout.setBackground(gradientDrawable);
            }
            else
            {
                backLayout.setBackgroundColor(resTopColor);
            }
            // Buttons get the reverse gradient with an outline in the text colour and rounded
            // corners.
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            // Both buttons receive this one drawable instance; btBack is given a separately built
            // one below.
            for(int i = 0; i<2; i++)
            {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            {
                btBack.setBackground(gradientDrawable);
            }
            else
            {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);
            // The line and label views copy these fields into their Paint objects only in init,
            // which runs from drawUpdater and on their first onDraw, not from invalidate alone.
            c_theory_shape.colorFill = resShapeFillColor;
            c_theory_shape.colorCont = resShapeContColor;
            c_theory_shape.textColor = resTextColor;
            c_theory_shape.shapeWidth = shapeWidth;
            c_theory_shape.invalidate();
            c_theory_title.textColor = resTextColor;
            c_theory_title.invalidate();
            c_theory_label.textColor = resTextColor;
            c_theory_label.invalidate();
            c_theory_lines_01.colorLine = resShapeContColor;
            c_theory_lines_01.shapeWidth = shapeWidth;
            c_theory_lines_01.invalidate();
            c_theory_lines_02.colorLine = resShapeContColor;
            c_theory_lines_02.shapeWidth = shapeWidth;
            c_theory_lines_02.invalidate();
            c_theory_lines_03.colorLine = resShapeContColor;
            c_theory_lines_03.shapeWidth = shapeWidth;
            c_theory_lines_03.invalidate();
        }
    }

    /**
     * Always jumps back to the first step rather than moving back by one.
     */
    public void onLeft(View v)
    {
        stepCounter = 1;
        viewUpdater();
    }

    /**
     * Advances one step and wraps from 9 to 1, which restarts the first scene through
     * clearAnimations.
     */
    public void onRight(View v)
    {
        if(stepCounter < 9)
        {
            stepCounter++;
            viewUpdater();
        }
        else
        {
            stepCounter = 1;
            viewUpdater();
        }
    }

    public void onBack(View v)
    {
        // закрываем активность и возвращаемся туда,
        // откуда пришли.
        this.finish();
    }

    /**
     * Each scene keeps the title total fixed while the parts are merged: 8 twelfths labelled 10
     * each give 80, 4 sixths of 20 give 80, and 2 thirds of 40 give 80; the other scenes give 40
     * and 60 the same way.
     */
    public void viewUpdater()
    {
       // 2:3 ->both->8:12 -> numerator->1 -> value=80
       // 4:6 ->numerator->4:6 -> numerator->1 -> value=20
       // 2:3 ->numerator->2:3 -> numerator->1 -> value=40

       // 1:3 ->both->4:12 -> numerator->1 -> value=40
       // 2:6 ->numerator->2:6 -> numerator->1 -> value=20
       // 1:3 ->numerator->1:3 -> numerator->1 -> value=40

       // 1:2 ->both->6:12 -> numerator->1 -> value=60
       // 3:6 ->numerator->3:6 -> numerator->1 -> value=20
       // 1:2 ->numerator->1:2 -> numerator->1 -> value=60


        switch (stepCounter)
        {
            // Opens scene one (2/3 as 8/12): any fades left from the previous scene are removed so
            // hidden views reappear, then every view gets its values at once without animation;
            // lines_01 shows twelfths, lines_02 sixths and lines_03 thirds.
            case 1:
            {
                clearAnimations();
                c_theory_shape.drawUpdater(2,3,true);
                c_theory_shape.invalidate();
                c_theory_title.drawUpdater("8","12","80",true);
                c_theory_title.invalidate();
                c_theory_lines_01.drawUpdater(8,12,true);
                c_theory_lines_01.invalidate();
                c_theory_lines_02.drawUpdater(4,6,true);
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(2,3,true);
                c_theory_lines_03.invalidate();
                c_theory_label.drawUpdater(8,12,"1","12","10",true);
                c_theory_label.invalidate();
            } break;
            // The twelfth spokes fade out while the title and labels animate to sixths; the other
            // two spoke sets are redrawn so they stay visible.
            case 2:
            {
                c_theory_title.titleAnimation("4","6","80",true);
                c_theory_title.invalidate();
                c_theory_lines_01.hideAnimation();
                c_theory_lines_01.invalidate();
                c_theory_lines_02.drawUpdater(4,6,true);
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(2,3,true);
                c_theory_lines_03.invalidate();
                c_theory_label.labelAnimation(4,6,"1","6","20",true);
                c_theory_label.invalidate();
            } break;
            // The sixth spokes fade out too, leaving only the thirds from lines_03, and the labels
            // become 1/3 with a weight of 40.
            case 3:
            {
                c_theory_title.titleAnimation("2","3","80",true);
                c_theory_title.invalidate();
                c_theory_lines_02.hideAnimation();
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(2,3,true);
                c_theory_lines_03.invalidate();
                c_theory_label.labelAnimation(2,3,"1","3","40",true);
                c_theory_label.invalidate();
            } break;
            // Opens scene two, 1/3 shown as 4/12, with the same full reset as step 1.
            case 4:
            {
                clearAnimations();
                c_theory_shape.drawUpdater(1,3,true);
                c_theory_shape.invalidate();
                c_theory_title.drawUpdater("4","12","40",true);
                c_theory_title.invalidate();
                c_theory_lines_01.drawUpdater(4,12,true);
                c_theory_lines_01.invalidate();
                c_theory_lines_02.drawUpdater(2,6,true);
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(1,3,true);
                c_theory_lines_03.invalidate();
                c_theory_label.drawUpdater(4,12,"1","12","10",true);
                c_theory_label.invalidate();
            } break;
            case 5:
            {
                c_theory_title.titleAnimation("2","6","40",true);
                c_theory_title.invalidate();
                c_theory_lines_01.hideAnimation();
                c_theory_lines_01.invalidate();
                c_theory_lines_02.drawUpdater(2,6,true);
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(1,3,true);
                c_theory_lines_03.invalidate();
                c_theory_label.labelAnimation(2,6,"1","6","20",true);
                c_theory_label.invalidate();
            } break;
            case 6:
            {
                c_theory_title.titleAnimation("1","3","40",true);
                c_theory_title.invalidate();
                c_theory_lines_02.hideAnimation();
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(1,3,true);
                c_theory_lines_03.invalidate();
                c_theory_label.labelAnimation(1,3,"1","3","40",true);
                c_theory_label.invalidate();
            } break;
            // Opens scene three, 1/2 shown as 6/12, where lines_03 draws halves.
            case 7:
            {
                clearAnimations();
                c_theory_shape.drawUpdater(1,2,true);
                c_theory_shape.invalidate();
                c_theory_title.drawUpdater("6","12","60",true);
                c_theory_title.invalidate();
                c_theory_lines_01.drawUpdater(6,12,true);
                c_theory_lines_01.invalidate();
                c_theory_lines_02.drawUpdater(3,6,true);
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(1,2,true);
                c_theory_lines_03.invalidate();
                c_theory_label.drawUpdater(6,12,"1","12","10",true);
                c_theory_label.invalidate();
            } break;
            case 8:
            {
                c_theory_title.titleAnimation("3","6","60",true);
                c_theory_title.invalidate();
                c_theory_lines_01.hideAnimation();
                c_theory_lines_01.invalidate();
                c_theory_lines_02.drawUpdater(3,6,true);
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(1,2,true);
                c_theory_lines_03.invalidate();
                c_theory_label.labelAnimation(3,6,"1","6","20",true);
                c_theory_label.invalidate();
            } break;
            // Last step; the next onRight call wraps back to step 1.
            case 9:
            {
                c_theory_title.titleAnimation("1","2","60",true);
                c_theory_title.invalidate();
                c_theory_lines_02.hideAnimation();
                c_theory_lines_02.invalidate();
                c_theory_lines_03.drawUpdater(1,2,true);
                c_theory_lines_03.invalidate();
                c_theory_label.labelAnimation(1,2,"1","2","60",true);
                c_theory_label.invalidate();
            } break;
        }
    }

    /**
     * Removes the fades started by hideAnimation, titleAnimation and labelAnimation, so views left
     * at alpha 0 by fill-after become visible again.
     */
    public void clearAnimations()
    {
        c_theory_title.clearAnimation();
        c_theory_lines_01.clearAnimation();
        c_theory_lines_02.clearAnimation();
        c_theory_lines_03.clearAnimation();
        c_theory_label.clearAnimation();
    }
}
