/*
 * Shows a menu of four training exercises and a back button. The colors come from stored settings,
 * and a banner ad is shown unless a saved flag says otherwise. onCreate binds the views, reads the
 * flag to show or hide the ad, then calls ThemeUpdater. ThemeUpdater reads the first color row
 * from DB_settings and paints the background, the four exercise buttons and the back button. Each
 * click handler starts one exercise activity, and onBack closes this screen.
 */
package ru.mimera.fractions2.Train;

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

public class Activity_train_menu extends Activity {

    Context context;

    int resTopColor, resBotColor, resTextColor;
    int corner_radius, line_width;
    boolean openedZone;
    private SharedPreferences mSetting;
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";

    /**
     * Index i of this array pairs with index i of resButton; both hold four entries and every loop
     * below runs to 4.
     */
    Button[] button = new Button[4];
    int[] resButton = new int[] {
            R.id.id_button_00,R.id.id_button_01,R.id.id_button_02,R.id.id_button_03,
    };
    DB_settings dbs;
    ArrayList<HashMap<String, String >> colorConfig;
    Intent intent;
    LinearLayout backLayout;
    GradientDrawable gradientDrawable;
    Button btBack;
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_menu);
        context=this;

        dbs = new DB_settings(context);
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);
        backLayout = (LinearLayout)  findViewById(R.id.backLayout_theory_menu);
        tvTitle = (TextView) findViewById(R.id.textView2);
        btBack = (Button) findViewById(R.id.id_button);

        // findViewById returns null for an id missing from the layout, which would make
        // ThemeUpdater throw when it styles that button.
        for(int i=0;i<4;i++){
            button[i] = (Button) findViewById(resButton[i]);
        }
        mSetting = getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // When the key has never been written the default is false, so the ad is shown.
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);

        // Google Ad
        // check and setup
        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (openedZone) {
            mAdView.setVisibility(View.GONE);
        } else {
            // The ads SDK is initialized only on this branch, so nothing ad-related runs when the
            // flag is true.
            MobileAds.initialize(getApplicationContext(), getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Runs last because it dereferences the title, layout and button fields found above.
        ThemeUpdater();
    }
    public void ThemeUpdater(){
        colorConfig = dbs.getColorConfig();
        // With no stored color row nothing is painted and the views keep their layout defaults.
        if ( colorConfig.size() > 0 ){
            // Colors are stored as decimal strings of packed ARGB ints; a non-numeric or missing
            // value throws here.
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {resTopColor,resBotColor});

            // setBackground exists only from API 16; older devices get the flat top color instead
            // of the gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {backLayout.setBackground(gradientDrawable);}
            else {backLayout.setBackgroundColor(resTopColor);}

            // A fresh drawable, reversed to BOTTOM_TOP so the buttons run opposite to the
            // background; all four buttons share this one instance.
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor,resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);

            for(int i=0;i<4;i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor,resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            // The back button uses a fixed radius of 10 instead of the corner_radius resource, and
            // gets its own drawable.
            gradientDrawable.setCornerRadius(10);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {btBack.setBackground(gradientDrawable);}
            else {btBack.setBackgroundColor(resBotColor);}
            btBack.setTextColor(resTextColor);

        }
    }

    /**
     * Each handler overwrites the shared intent field and starts one exercise; this activity stays
     * on the stack, so backing out of the exercise returns here.
     */
    public void OnTheoryA(View v){
        intent = new Intent(context, Activity_train_a_simple_frct.class);
        startActivity(intent);
    }
    public void OnTheoryB(View v){
        intent = new Intent(context, Activity_train_b_simple_imp.class);
        startActivity(intent);
    }
    public void OnTheoryC(View v){
        intent = new Intent(context, Activity_train_c_simple_trans.class);
        startActivity(intent);
    }
    public void OnTheoryD(View v){
        intent = new Intent(context, Activity_train_d_simple_comp.class);
        startActivity(intent);
    }

    /**
     * Finishing returns to whichever screen opened this menu.
     */
    public void onBack(View view){
        finish();
    }
}
