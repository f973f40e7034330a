/*
 * Shows the theory menu: seven topic buttons and seven handlers, each handler opening one theory
 * activity, plus a back button that closes the screen. onCreate binds the views and reads a saved
 * purchase flag that decides whether the banner ad is hidden or loaded. It then calls ThemeUpdater
 * to color the background, title and buttons from the first stored color-config row. The handlers
 * take a View, the signature that Android layout onClick attributes call.
 */
package ru.mimera.fractions2.Theory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mimera.fractions2.DB_settings;
import ru.mimera.fractions2.R;
import ru.mimera.fractions2.Theory.A_theory_simple_frct.Activity_theory_a;
import ru.mimera.fractions2.Theory.A_theory_simple_frct_count.Activity_theory_a_numb;
import ru.mimera.fractions2.Theory.B_theory_imp.Activity_theory_b;
import ru.mimera.fractions2.Theory.B_theory_imp_count.Activity_theory_b_numb;
import ru.mimera.fractions2.Theory.C_theory_trans.Activity_theory_c;
import ru.mimera.fractions2.Theory.C_theory_trans_count.Activity_theory_c_numb;
import ru.mimera.fractions2.Theory.D_theory_comp.Activity_theory_d;

public class Activity_theory_menu extends Activity {

    LinearLayout backLayout;
    TextView tvTitle;
    Button btBack;

    /**
     * One button per id in resButton; the loops in onCreate and ThemeUpdater use the fixed bound
     * 7, which must match both array lengths.
     */
    Button[] button = new Button[7];
    int[] resButton = {
            R.id.id_button_00,
            R.id.id_button_01,
            R.id.id_button_02,
            R.id.id_button_03,
            R.id.id_button_04,
            R.id.id_button_05,
            R.id.id_button_06,
    };

    Intent intent;
    Context context;

    DB_settings dbs;
    ArrayList<HashMap<String, String>> colorConfig;


    // Настройки для темы
    int resTopColor;
    int resBotColor;
    int resTextColor;
    int line_width;
    int corner_radius;
    GradientDrawable gradientDrawable;

    // ****** Состояние покупки
    boolean openedZone;
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    private SharedPreferences mSetting;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_menu);

        context = this;
        dbs = new DB_settings(context);
        // Stroke width and corner radius for the themed drawables come from integer resources.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);

        backLayout = (LinearLayout) findViewById(R.id.backLayout_theory_menu);
        tvTitle = (TextView) findViewById(R.id.textView2);

        btBack = (Button) findViewById(R.id.id_button);

        for (int i = 0; i<7;i++) {
            this.button[i] = (Button) findViewById(resButton[i]);
        }

        // ****** Состояние покупки
        mSetting = getSharedPreferences(APP_PREFERENCE, 0);
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // When true, the ad view is removed from the layout (GONE) and the ads SDK is not
        // initialized; otherwise the SDK is initialized and one banner request is loaded.
        if (openedZone) {
            mAdView.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(getApplicationContext(),getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        // ****** Состояние покупки

        ThemeUpdater();
    }

    /**
     * Applies the first row of the stored color config: a top-to-bottom gradient behind the
     * screen, an outlined gradient on the buttons, and the text color on the title and buttons. An
     * empty config leaves the layout's own styling. Values go through Integer.parseInt, so a
     * stored value that is not a decimal integer throws NumberFormatException.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        if(colorConfig.size()>0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            // setBackground needs API 16 (Jelly Bean); older devices fall back to the plain top
            // color.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {backLayout.setBackground(gradientDrawable);}
            else{backLayout.setBackgroundColor(resTopColor);}

            // BOTTOM_TOP with the same color pair puts the top color at the bottom edge, reversing
            // the background's gradient.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);

            // Every topic button receives this same drawable instance.
            for (int i = 0; i<7;i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    this.button[i].setBackground(gradientDrawable);
                } else {
                    this.button[i].setBackgroundColor(resBotColor);
                }
                this.button[i].setTextColor(resTextColor);
            }
            // The back button gets its own drawable with a fixed corner radius of 10 instead of
            // the resource value.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(10f);

            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {btBack.setBackground(gradientDrawable);}
            else{btBack.setBackgroundColor(resBotColor);}
            btBack.setTextColor(resTextColor);
        }
    }

    /**
     * Each topic handler opens its theory activity on top of this menu, reusing the intent field.
     */
    public void OnTheoryA(View view) {
        intent = new Intent(context, Activity_theory_a.class);
        startActivity(intent);
    }
    public void OnTheoryA_Num(View view) {
        intent = new Intent(context, Activity_theory_a_numb.class);
        startActivity(intent);
    }
    public void OnTheoryB(View view) {
        intent = new Intent(context, Activity_theory_b.class);
        startActivity(intent);
    }
    public void OnTheoryB_Num(View view) {
        intent = new Intent(context, Activity_theory_b_numb.class);
        startActivity(intent);
    }
    public void OnTheoryC(View view) {
        intent = new Intent(context, Activity_theory_c.class);
        startActivity(intent);
    }
    public void OnTheoryC_Num(View view) {
        intent = new Intent(context, Activity_theory_c_numb.class);
        startActivity(intent);
    }
    public void OnTheoryD(View view) {
        intent = new Intent(context, Activity_theory_d.class);
        startActivity(intent);
    }


    /**
     * Closes the menu, returning to the activity beneath it.
     */
    public void onBack(View view) {
        finish();
    }
}
