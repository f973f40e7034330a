/*
 * Runs a fraction-comparison drill with three modes in rotation: comparing two fractions that
 * share a denominator, reducing a scaled fraction by division, and comparing fractions with
 * different denominators by cross multiplication. math_blacksmith fills res_result with the
 * expected value of every on-screen cell, using non-negative numbers for digits and negative codes
 * for the operators in signPlan. viewUpdater turns actionMode and stepCounter into the active cell
 * index position, and blockUpdater splits that cell's value into cellPlan. The key listeners pass
 * each press to cellNumberUpdater, which checks one character, colours the cell, and then moves on
 * or opens goodMessage.
 */
package ru.mimera.fractions2.Train;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import ru.mimera.fractions2.DB_settings;
import ru.mimera.fractions2.R;

/**
 * The activity holds the drill state itself: actionMode picks the exercise, stepCounter counts
 * finished cells within it, and openAnswer tells onOk whether the next press reveals the solution
 * or starts a new task.
 */
public class Activity_train_d_simple_comp extends Activity {

    RelativeLayout backLayout;
    TextView tvTitle, tvDialogTitle, tvSubTitle, tvMiddleTitle;
    String stCleanVar, stCellCounter;
    ImageView sideButton;
    Context context;
    AlertDialog.Builder ok_dialog;
    LayoutInflater inflater;
    View dialogView;
    Intent intent;
    /**
     * Preferences file and key read in onCreate; a stored true under the key hides the banner ad
     * instead of loading one.
     */
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    private SharedPreferences mSetting;
    boolean openedZone;
    DB_settings dbs;
    /**
     * Landscape layout choice, where 0 selects the right-hand layout and any other value the
     * left-hand one. In portrait it is not read from the database and stays 0 until the side
     * button toggles it.
     */
    int sideMode;

    //DataBase setting values
    ArrayList<HashMap<String, String>> colorConfig;

    //RESOURCES

    String stKg, stOk, stCollect, stQst;

    /**
     * equalLeft and equalRight keep the last cross products from subBlackSmith. resTextColor
     * starts as black, so it holds a usable value before any theme is read.
     */
    int
            equalLeft, equalRight,
            res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color,
            resTopColor, resBotColor, resTextColor = Color.BLACK,
            corner_radius, line_width, cell_width, cell_radius, simplesSide;


    /**
     * btManage holds the ten digit keys, and the index of each key is the digit it enters.
     */
    Button btBack, btOk, btCancel, btManage[] = new Button[10];
    String nowEqualSign, rightEqualSign;
    Button btSign[] = new Button[5];
    /**
     * One listener per key, kept in arrays parallel to btManage and btSign.
     */
    MyClickListener[] myClickListeners = new MyClickListener[10];
    SignClickListener[] signClickListeners = new SignClickListener[5];
    /**
     * Indexed [fraction][form]. Row 0 is the left fraction and row 1 the right one. Column 0 holds
     * the generated value and column 1 the scaled or cross-multiplied one. nowNumber is the value
     * of the last key pressed.
     */
    int numenator[][], denominators[][], nowNumber, equalSign;
    /**
     * Operator symbols addressed by negative codes as signPlan[|code| - 1]: -1 is "x", -2 "/", -3
     * "<", -4 "=" and -5 ">". The sign keys emit exactly these five codes.
     */
    String signPlan[] = {"x", "/", "<", "=", ">"};

    /**
     * Order matters: button i gets MyClickListener(i), so entry i must be the key for digit i.
     */
    int resBtManage[] = {
            R.id.id_train_play_but_manage_00,
            R.id.id_train_play_but_manage_01,
            R.id.id_train_play_but_manage_02,
            R.id.id_train_play_but_manage_03,
            R.id.id_train_play_but_manage_04,
            R.id.id_train_play_but_manage_05,
            R.id.id_train_play_but_manage_06,
            R.id.id_train_play_but_manage_07,
            R.id.id_train_play_but_manage_08,
            R.id.id_train_play_but_manage_09,
    };

    int resBtSign[] = {
            R.id.id_train_play_but_sign_00,
            R.id.id_train_play_but_sign_01,
            R.id.id_train_play_but_sign_02,
            R.id.id_train_play_but_sign_03,
            R.id.id_train_play_but_sign_04,
    };

    /**
     * Index into tv_smp and res_result of the cell being filled. It is static, so all instances of
     * this activity share it. viewUpdater sets it before blockUpdater reads it.
     */
    static int position;
    /**
     * res_result holds the expected value of each cell for the current task. cellPlan is the
     * active cell split into characters, cellVolume is its length and cellCounter counts the
     * characters already accepted. stepCounter counts completed cells within the task.
     */
    int pattern, res_result[], stepCounter = 0, cellPlan[], cellVolume, cellCounter;
    LinearLayout lyt_smp[] = new LinearLayout[5], lyt_bt_mng[] = new LinearLayout[3];
    /**
     * The 22 answer cells; their indices line up with res_result, so cell k shows res_result[k].
     */
    TextView tv_smp[] = new TextView[22], tvLines[] = new TextView[4],
            tvSigns[] = new TextView[3], tvDialogMiddleSign;

    int res_lyt_smp[] = {
            R.id.id_lyt_00,
            R.id.id_lyt_01,
            R.id.id_lyt_02,
            R.id.id_lyt_03,
            R.id.id_lyt_04,
    };

    int res_lyt_bt_mng[] = {
            R.id.id_lyt_bt_mng_00,
            R.id.id_lyt_bt_mng_01,
            R.id.id_lyt_bt_mng_02,
    };

    int res_tv_smp[] = {
            R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_03, R.id.id_tv_04,
            R.id.id_tv_05, R.id.id_tv_06, R.id.id_tv_07, R.id.id_tv_08, R.id.id_tv_09,
            R.id.id_tv_10, R.id.id_tv_11, R.id.id_tv_12, R.id.id_tv_13, R.id.id_tv_14,
            R.id.id_tv_15, R.id.id_tv_16, R.id.id_tv_17, R.id.id_tv_18, R.id.id_tv_19,
            R.id.id_tv_20, R.id.id_tv_21,
    };

    int resTvLines[] = {R.id.id_s_00, R.id.id_s_01, R.id.id_s_02, R.id.id_s_03};

    int resTvSigns[] = {R.id.id_sa_00, R.id.id_sa_01, R.id.id_sa_02};
    /**
     * oldNumber records whether the previous press was correct. When it was not, the wrong
     * character still sits at index cellCounter of the cell text and is cut off before the next
     * character is appended.
     */
    boolean oldNumber, rightNumber, openAnswer = false;
    GradientDrawable gradientDrawable;
    /**
     * Advanced by goodMessage and onOk in the cycle 0, 1, 2, 0.
     */
    int actionMode = 0;
    /*0 - просто сравнение дробей
    * 1 - домножение числителей/знаменателей
    * 2 - сравнение дробей с разными знаменателями
    * */
    int volume;

    /**
     * Allocates the two 2x2 fraction tables; math_blacksmith overwrites the entries each task
     * needs.
     */
    public Activity_train_d_simple_comp() {
        int numSize[] = {2, 2};
        this.numenator = new int[numSize[0]][numSize[1]];
        int denSize[] = {2, 2};
        this.denominators = new int[denSize[0]][denSize[1]];
    }

    /**
     * Pool for numerators and denominators. Numerators are drawn from indices 0 to 4, so they are
     * at most 7.
     */
    int resSimples[] = {1, 2, 3, 5, 7, 11};
    Random random;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //OrientationChangeManager
        context = this;
        dbs = new DB_settings(context);
        // The layout has to be set before any findViewById call below, because every lookup
        // depends on it.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_practice_play_port_04);
        } else {
            sideMode = dbs.getFieldSide();
            if (sideMode == 0) {
                setContentView(R.layout.activity_practice_play_land_right_04);
            } else {
                setContentView(R.layout.activity_practice_play_land_left_04);
            }
        }
        //ColorTheme
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_train_play);
        //ТекстВью
        tvTitle = (TextView) findViewById(R.id.id_train_play_tvTitle);
        // goodMessage later points this field at the dialog's title view.
        tvDialogTitle = (TextView) findViewById(R.id.id_tvTitleSign);
        tvSubTitle = (TextView) findViewById(R.id.id_train_play_tvSubTitle);
        stCleanVar = "";
        // Кнопки
        btBack = (Button) findViewById(R.id.id_play_train_butBack);
        btOk = (Button) findViewById(R.id.id_train_play_but_manage_ok);
        sideButton = (ImageView) findViewById(R.id.id_play_train_butLandSide);
        sideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns 0 into 1 and 1 into 0, stores the choice and recreates the activity so
                // onCreate inflates the other landscape layout.
                sideMode = Math.abs(1 - sideMode);
                dbs.updateFieldSide(sideMode);
                recreate();
            }
        });
        for (int i = 0; i < 4; i++) {
            tvLines[i] = (TextView) findViewById(resTvLines[i]);
        }
        for (int i = 0; i < 5; i++) {
            lyt_smp[i] = (LinearLayout) findViewById(res_lyt_smp[i]);
        }
        for (int i = 0; i < 22; i++) {
            tv_smp[i] = (TextView) findViewById(res_tv_smp[i]);
        }
        for (int i = 0; i < 3; i++) {
            tvSigns[i] = (TextView) findViewById(resTvSigns[i]);
            lyt_bt_mng[i] = (LinearLayout) findViewById(res_lyt_bt_mng[i]);
        }
        // Digit keys: listener i enters digit i.
        for (int i = 0; i < 10; i++) {
            this.btManage[i] = (Button) findViewById(resBtManage[i]);
            this.myClickListeners[i] = new MyClickListener(i);
            this.btManage[i].setOnClickListener(this.myClickListeners[i]);
        }
        for (int i = 0; i < 5; i++) {
            this.btSign[i] = (Button) findViewById(resBtSign[i]);
            // Sign keys emit -1 to -5, so key i stands for signPlan[i].
            this.signClickListeners[i] = new SignClickListener(-i - 1);
            this.btSign[i].setOnClickListener(this.signClickListeners[i]);
        }
        // Stroke widths and radii come from integer resources and are passed to GradientDrawable
        // as pixel values.
        line_width = this.getResources().getInteger(R.integer.line_width);
        corner_radius = this.getResources().getInteger(R.integer.corner_radius);
        cell_width = this.getResources().getInteger(R.integer.cell_width);
        cell_radius = this.getResources().getInteger(R.integer.cell_radius);
        // Common resources
        stKg = getString(R.string.kg);
        stOk = getString(R.string.ok);
        stQst = getString(R.string.question);
        mSetting = getSharedPreferences(APP_PREFERENCE, MODE_PRIVATE);
        // Ads are initialised and loaded only when the stored flag is false; otherwise the banner
        // is just hidden.
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (openedZone) {
            mAdView.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(getApplicationContext(), getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        //Dynamic Updaters
        ThemeUpdater();
        // Runs after ThemeUpdater because the marker drawn on the first active cell reads the
        // theme colours.
        viewUpdater();
    }

    public void ThemeUpdater() {
        // Only the first row of the colour config is used, and each colour is stored as an integer
        // string that is parsed here.
        colorConfig = dbs.getColorConfig();
        // With no stored color config, the views keep their layout colors and only the text and
        // marker colors get defaults. resTopColor and resBotColor then stay 0.
        if (colorConfig.size() > 0) {
/*Paint*/
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            res_Mrk_Ntl_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_NEUTRAL_MARKER"));
            res_Mrk_Gd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_GOOD_MARKER"));
            res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));
/*Paint*/

            tvTitle.setTextColor(resTextColor);
            tvDialogTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);
            // The window background fades from the top colour to the bottom one. Below Jelly Bean
            // setBackground is not available, so only a flat colour is set.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                backLayout.setBackground(gradientDrawable);
            else backLayout.setBackgroundColor(resTopColor);
            // The back button, the OK button, the digit keys and the sign keys each get their own
            // drawable; the ten digit keys share one instance, as do the five sign keys.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                btBack.setBackground(gradientDrawable);
            else btBack.setBackgroundColor(resBotColor);
            btBack.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                btOk.setBackground(gradientDrawable);
            else btOk.setBackgroundColor(resBotColor);
            btOk.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 10; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    btManage[i].setBackground(gradientDrawable);
                else btManage[i].setBackgroundColor(resBotColor);
                btManage[i].setTextColor(resTextColor);
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 5; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    btSign[i].setBackground(gradientDrawable);
                else btSign[i].setBackgroundColor(resBotColor);
                btSign[i].setTextColor(resTextColor);
            }
            for (int i = 0; i < 4; i++) {
                tvLines[i].setTextColor(resTextColor);
                // The divider lines take the text colour as background, so they show as solid
                // strokes.
                tvLines[i].setBackgroundColor(resTextColor);
            }
            for (int i = 0; i < 3; i++) tvSigns[i].setTextColor(resTextColor);
            for (int i = 0; i < 22; i++) tv_smp[i].setTextColor(resTextColor);
        } else {
            // With no stored theme, text defaults to black and the neutral, correct and wrong
            // markers default to blue, green and red.
            resTextColor = Color.BLACK;
            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    /**
     * Takes a View so it can be bound as a click handler; it only finishes the activity.
     */
    public void onBack(View v) {
        finish();
    }

    /**
     * Builds one task for the current actionMode. The left fraction is drawn first and is always
     * proper, because the numerator loop repeats until the numerator is below the denominator. For
     * example, denominator 2 forces numerator 1, while 11 allows any of 1, 2, 3, 5 or 7.
     */
    public void math_blacksmith() {
        random = new Random();
        // Indices 1 to 5 of resSimples, so the left denominator is 2, 3, 5, 7 or 11.
        denominators[0][0] = resSimples[random.nextInt(5) + 1];
        do {
            numenator[0][0] = resSimples[random.nextInt(5)];
        } while (numenator[0][0] >= this.denominators[0][0]);
        // Mode 0 needs only the five cells of one comparison row: left numerator, left
        // denominator, sign, right numerator and right denominator.
        if (actionMode == 0) {
            res_result = new int[5];
            // Both sides share the denominator, so only the numerators differ, and they may also
            // be equal.
            denominators[1][0] = denominators[0][0];
            do {
                numenator[1][0] = resSimples[random.nextInt(5)];
            } while (numenator[1][0] >= this.denominators[1][0]);
            equalSign = subBlackSmith();
            res_result[0] = numenator[0][0];
            res_result[1] = denominators[0][0];
            res_result[2] = equalSign;
            res_result[3] = numenator[1][0];
            res_result[4] = denominators[1][0];
        } else if (actionMode == 1) {
            // Mode 1 uses the 22-cell grid. Cells 13 to 16 are never written and stay 0, and
            // viewUpdater never visits them in this mode.
            res_result = new int[22];
            denominators[1][0] = denominators[0][0];
            do {
                numenator[1][0] = resSimples[random.nextInt(5)];
            } while (numenator[1][0] >= this.denominators[1][0]);
            // The right fraction is scaled by a factor of 2 to 5. With 3/5 and factor 4 the shown
            // fraction becomes 12/20. Rows 2 and 3 then ask for 12 / 4 = 3 and 20 / 4 = 5, where
            // -2 is the code for "/".
            pattern = random.nextInt(4) + 2;
            numenator[1][1] = numenator[1][0] * pattern;
            denominators[1][1] = denominators[1][0] * pattern;

            // The sign comes from the unscaled fractions. It matches the shown comparison because
            // scaling numerator and denominator alike does not change the value.
            equalSign = subBlackSmith();
            //SIDE 1
            res_result[0] = numenator[0][0];
            res_result[1] = denominators[0][0];
            res_result[2] = equalSign;
            res_result[3] = numenator[1][1];
            res_result[4] = denominators[1][1];
            //SIDE 2
            res_result[5] = numenator[1][1];
            res_result[6] = -2;
            res_result[7] = pattern;
            res_result[8] = numenator[1][0];
            //SIDE 3
            res_result[9] = denominators[1][1];
            res_result[10] = -2;
            res_result[11] = pattern;
            res_result[12] = denominators[1][0];
            //НЕ ТРОГАЕМ 4тую строку.
            //SIDE 5
            res_result[17] = numenator[0][0];
            res_result[18] = denominators[0][0];
            res_result[19] = equalSign;
            res_result[20] = numenator[1][0];
            res_result[21] = denominators[1][0];
        } else if (actionMode == 2) {
            // The right denominator is drawn from 2, 3, 5 or 7 and redrawn until it differs from
            // the left one.
            res_result = new int[22];
            do {
                denominators[1][0] = resSimples[random.nextInt(4) + 1];
            } while (denominators[1][0] == denominators[0][0]);
            do {
                numenator[1][0] = resSimples[random.nextInt(5)];
            } while (numenator[1][0] >= this.denominators[1][0]);
            // Cross multiplication brings both fractions to the product of the denominators. For
            // example, 2/3 and 1/5 become 10/15 and 3/15.
            numenator[0][1] = numenator[0][0] * denominators[1][0];
            denominators[0][1] = denominators[0][0] * denominators[1][0];
            numenator[1][1] = numenator[1][0] * denominators[0][0];
            denominators[1][1] = denominators[1][0] * denominators[0][0];

            equalSign = subBlackSmith();
            //SIDE 1
            res_result[0] = numenator[0][0];
            res_result[1] = denominators[0][0];
            res_result[2] = equalSign;
            res_result[3] = numenator[1][0];
            res_result[4] = denominators[1][0];
            //SIDE 2
            res_result[5] = denominators[0][0];
            // Rows 2 to 4 hold the three products in the form a x b, result, with -1 as the code
            // for "x". For 2/3 and 1/5 they read 3 x 5, 15; 2 x 5, 10; and 1 x 3, 3.
            res_result[6] = -1;
            res_result[7] = denominators[1][0];
            res_result[8] = denominators[1][1];
            res_result[9] = numenator[0][0];
            //SIDE 3
            res_result[10] = -1;
            res_result[11] = denominators[1][0];
            res_result[12] = numenator[0][1];
            res_result[13] = numenator[1][0];
            //SIDE 4
            res_result[14] = -1;
            res_result[15] = denominators[0][0];
            res_result[16] = numenator[1][1];
            //SIDE 5
            res_result[17] = numenator[0][1];
            res_result[18] = denominators[0][1];
            res_result[19] = equalSign;
            res_result[20] = numenator[1][1];
            res_result[21] = denominators[1][1];
        }
    }

    /**
     * Compares the unscaled fractions through the cross products n0*d1 and n1*d0 and returns a
     * sign code: -5 for ">", -3 for "<" and -4 for "=". With 2/5 and 3/5 the products are 10 and
     * 15, so the result is -3.
     */
    public int subBlackSmith() {
        int sign;
        equalLeft = numenator[0][0] * this.denominators[1][0];
        equalRight = numenator[1][0] * this.denominators[0][0];
        if (equalLeft > equalRight) sign = -5;
        else if (equalLeft < equalRight) sign = -3;
        else sign = -4;
        return sign;
    }

    /**
     * Prepares the next cell to fill. A new task is generated in mode 0, or when stepCounter is 0
     * in the other modes; otherwise only position moves on. Every path ends in blockUpdater, which
     * arms the chosen cell.
     */
    public void viewUpdater() {
        switch (actionMode) {
            case 0:
                // Texts and markers of all 22 cells are cleared first, so nothing from the
                // previous task stays visible.
                dataBigCleaner();
                markerBigCleaner();
                math_blacksmith();
                // The task has only the sign to fill, so cell rows 1 to 4 and keypad rows 0 and 1
                // are hidden.
                this.lyt_smp[1].setVisibility(View.GONE);
                this.lyt_smp[2].setVisibility(View.GONE);
                this.lyt_smp[3].setVisibility(View.GONE);
                this.lyt_smp[4].setVisibility(View.GONE);
                this.lyt_bt_mng[0].setVisibility(View.GONE);
                this.lyt_bt_mng[1].setVisibility(View.GONE);
                this.tv_smp[0].setText(String.valueOf(res_result[0]));
                this.tv_smp[1].setText(String.valueOf(res_result[1]));
                // cellNumberUpdater discards the cell text when it equals "?" before adding the
                // first character.
                this.tv_smp[2].setText(this.stQst);
                this.tv_smp[3].setText(String.valueOf(res_result[3]));
                this.tv_smp[4].setText(String.valueOf(res_result[4]));
                // Cell 2 is the sign cell, and its expected value is the negative sign code.
                position = 2;
                break;
            // Mode 1 visits cells in this order. Steps 0 to 7 walk cells 5 to 12, steps 8 and 9
            // give cells 17 and 18, and steps 10 and 11 give 20 and 21. Step 12 gives the row-5
            // sign at 19 and step 13 the first-row sign at 2, after which cellNumberUpdater opens
            // the dialog.
            case 1:
                if (stepCounter == 0) {
                    dataBigCleaner();
                    markerBigCleaner();
                    math_blacksmith();
                    this.lyt_smp[1].setVisibility(View.VISIBLE);
                    this.lyt_smp[2].setVisibility(View.VISIBLE);
                    this.lyt_smp[4].setVisibility(View.VISIBLE);
                    this.lyt_bt_mng[0].setVisibility(View.VISIBLE);
                    this.lyt_bt_mng[1].setVisibility(View.VISIBLE);
                    this.tv_smp[0].setText(String.valueOf(res_result[0]));
                    this.tv_smp[1].setText(String.valueOf(res_result[1]));
                    this.tv_smp[2].setText(this.stQst);
                    this.tv_smp[3].setText(String.valueOf(res_result[3]));
                    this.tv_smp[4].setText(String.valueOf(res_result[4]));
                    position = 5;
                } else if (stepCounter > 0 && stepCounter < 8) position = stepCounter + 5;
                else if (stepCounter >= 8 && stepCounter < 10) position = stepCounter + 9;
                else if (stepCounter >= 10 && stepCounter < 12) position = stepCounter + 10;
                else if (stepCounter == 12) position = 19;
                else position = 2;
                break;
            // Mode 2 visits cells in this order. Steps 0 to 13 walk cells 5 to 18 in turn, and
            // steps 14 and 15 give 20 and 21. Step 16 gives the row-5 sign at 19 and step 17 the
            // first-row sign at 2. For example, step 3 lands on cell 8, which holds the common
            // denominator.
            case 2:
                if (stepCounter == 0) {
                    dataBigCleaner();
                    markerBigCleaner();
                    math_blacksmith();
                    this.lyt_smp[3].setVisibility(View.VISIBLE);
                    this.tv_smp[0].setText(String.valueOf(res_result[0]));
                    this.tv_smp[1].setText(String.valueOf(res_result[1]));
                    this.tv_smp[2].setText(this.stQst);
                    this.tv_smp[3].setText(String.valueOf(res_result[3]));
                    this.tv_smp[4].setText(String.valueOf(res_result[4]));
                    position = 5;
                } else if (stepCounter > 0 && stepCounter < 14) position = stepCounter + 5;
                else if (stepCounter >= 14 && stepCounter < 16) position = stepCounter + 6;
                else if (stepCounter == 16) position = 19;
                else position = 2;
                // Debug logging of the step-to-cell mapping.
                Log.e("stepCounter", String.valueOf(stepCounter));
                Log.e("position", String.valueOf(position));
                break;
        }
        blockUpdater();
    }

    /**
     * Splits the expected value of the active cell into the characters to be typed. A non-negative
     * value becomes its decimal digits, so 15 gives cellPlan {1, 5} and cellVolume 2. A negative
     * sign code becomes a single entry, so -5 gives {-5}. The counter then restarts at 0 and the
     * cell gets the neutral marker.
     */
    public void blockUpdater() {
        if (res_result[position] >= 0) {
            stCellCounter = String.valueOf(res_result[position]);
            cellVolume = stCellCounter.length();
            cellPlan = new int[cellVolume];
            for (int i = 0; i < cellVolume; i++) {
                // One character at a time, so each digit is compared against one key press.
                cellPlan[i] = Integer.parseInt(stCellCounter.substring(i, i + 1));
            }
        } else {
            cellVolume = 1;
            cellPlan = new int[1];
            cellPlan[0] = res_result[position];
        }
        cellCounter = 0;
        allBlueMarker();
    }

    public void allBlueMarker() {
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resBotColor, res_Mrk_Ntl_Color});
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            tv_smp[position].setBackground(gradientDrawable);
        else tv_smp[position].setBackgroundColor(res_Mrk_Ntl_Color);
    }

    /**
     * Checks one key press against the next expected character cellPlan[cellCounter]. A correct
     * press keeps its character and moves cellCounter on. A wrong press appears in red at the same
     * index and is replaced by the next press, because cellCounter stays put. When every character
     * is accepted, the drill moves to the next cell or, at the last step, opens goodMessage.
     */
    public void cellNumberUpdater() {
        if (nowNumber == cellPlan[cellCounter]) {
            rightNumber = true;
            stCollect = "";
            stCollect = String.valueOf(tv_smp[position].getText().toString());
            // The placeholder is not part of the answer and is dropped before anything is
            // appended.
            if (stCollect.equals("?")) stCollect = "";
            // Only after a wrong press: cut the text back to the accepted characters, dropping the
            // wrong one. With 15 expected and the text "17" after a wrong 7, pressing 5 yields "1"
            // plus "5".
            if (!oldNumber) stCollect = stCollect.substring(0, cellCounter);
            // Digits are appended as numbers and sign codes as their signPlan symbol.
            if (nowNumber >= 0) stCollect = stCollect + nowNumber;
            else stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1];
            tv_smp[position].setText(stCollect);
            cellCounter++;
            oldNumber = true;
        } else {
            rightNumber = false;
            stCollect = "";
            stCollect = String.valueOf(tv_smp[position].getText().toString());
            if (stCollect.equals("?")) stCollect = "";
            // A wrong press always replaces whatever follows the accepted characters, so at most
            // one wrong character is shown.
            stCollect = stCollect.substring(0, cellCounter);
            if (nowNumber >= 0) stCollect = stCollect + nowNumber;
            else stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1];
            tv_smp[position].setText(stCollect);
            oldNumber = false;
        }
        allMarkerChecker();
        // The cell is complete when every planned character has been accepted; wrong presses never
        // count toward this.
        if (cellCounter == cellVolume) {
            if (actionMode == 0) {
                goodMessage();
            } else if (actionMode == 1) {
                // Step 13 is the last cell of mode 1, so finishing it opens the dialog instead of
                // moving on.
                if (stepCounter < 13) {
                    stepCounter++;
                    viewUpdater();
                } else goodMessage();
            } else {
                // In mode 2 the last step is 17.
                if (stepCounter < 17) {
                    stepCounter++;
                    viewUpdater();
                } else goodMessage();
            }
        }
    }

    /**
     * Paints the active cell with the correct or wrong marker according to rightNumber, which the
     * caller sets just before.
     */
    public void allMarkerChecker() {
        int oldColor;
        if (rightNumber) { //Good
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resBotColor, res_Mrk_Gd_Color});
            gradientDrawable.setStroke(cell_width, resTextColor);
            gradientDrawable.setCornerRadius(cell_radius);
            oldColor = res_Mrk_Gd_Color;
        } else { //Bad
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resBotColor, res_Mrk_Bd_Color});
            gradientDrawable.setStroke(cell_width, resTextColor);
            gradientDrawable.setCornerRadius(cell_radius);
            oldColor = res_Mrk_Bd_Color;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            tv_smp[position].setBackground(gradientDrawable);
        else tv_smp[position].setBackgroundColor(oldColor);
    }

    public void cellSignUpdater() {
        tv_smp[position].setText(nowEqualSign);
        if (nowEqualSign.equals(rightEqualSign)) {
            rightNumber = true;
            goodMessage();
        } else {
            rightNumber = false;
        }
        allMarkerChecker();
    }

    /**
     * Shows the first-row comparison with its answer sign in a dialog. Its button advances
     * actionMode in the cycle 0, 1, 2, 0, resets stepCounter and calls viewUpdater, which
     * generates the next task, and then closes the dialog.
     */
    public void goodMessage() {
        int i;
        ok_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_train_play_ok, null);
        for (i = 0; i < 6; i++) {
            this.tvDialogVol[i] = (TextView) dialogView.findViewById(res_tvDialogVol[i]);
            this.tvDialogVol[i].setTextColor(resTextColor);
        }
        // Slots 4 and 5 are not used by this dialog.
        this.tvDialogVol[4].setVisibility(View.GONE);
        this.tvDialogVol[5].setVisibility(View.GONE);
        for (i = 0; i < 2; i++) {
            this.tvDialogSign[i] = (TextView) dialogView.findViewById(resTvDialogSign[i]);
            this.tvDialogSign[i].setTextColor(resTextColor);
            this.tvDialogSign[i].setBackgroundColor(resTextColor);
        }
        tvDialogMiddleSign = (TextView) dialogView.findViewById(R.id.id_sa);
        tvDialogMiddleSign.setTextColor(resTextColor);
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_title);
        tvDialogTitle.setTextColor(resTextColor);
        btCancel = (Button) dialogView.findViewById(R.id.button13);
        // Slot 2 maps to the cell after the sign, which is why it takes res_result[3].
        tvDialogVol[0].setText(String.valueOf(res_result[0]));
        tvDialogVol[1].setText(String.valueOf(res_result[1]));
        // The sign cell holds a negative code, shown here as its symbol.
        tvDialogMiddleSign.setText(signPlan[Math.abs(res_result[2]) - 1]);
        tvDialogVol[2].setText(String.valueOf(res_result[3]));
        tvDialogVol[3].setText(String.valueOf(res_result[4]));
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        // The themed background is set only when a colour config exists. Otherwise resTopColor and
        // resBotColor are still 0, and the dialog keeps its layout background.
        if (colorConfig.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                dialogView.setBackground(gradientDrawable);
            else dialogView.setBackgroundColor(resBotColor);
        }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            btCancel.setBackground(gradientDrawable);
        else btCancel.setBackgroundColor(resBotColor);
        btCancel.setTextColor(resTextColor);
        ok_dialog.setView(dialogView).create();
        // Not cancelable, so only the button closes the dialog, and that button also starts the
        // next task.
        ok_dialog.setCancelable(false);
        final AlertDialog dialog2 = ok_dialog.create();
        dialog2.show();
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionMode < 2) {
                    actionMode++;
                    stepCounter = 0;
                    viewUpdater();
                } else {
                    actionMode = 0;
                    stepCounter = 0;
                    viewUpdater();
                }
                dialog2.cancel();
            }
        });
    }

    /**
     * Toggles between revealing the solution and starting a fresh task. The reveal clears markers,
     * hides the keypad and fills every cell the mode uses from res_result. It also advances
     * actionMode already, so the next press generates a task for the following mode.
     */
    public void onOk(View v) {
        // Second press: restore the keypad and start at step 0 of the mode chosen during the
        // reveal.
        if (openAnswer) {
            btOk.setText(stQst);
            lyt_bt_mng[0].setVisibility(View.VISIBLE);
            lyt_bt_mng[1].setVisibility(View.VISIBLE);
            lyt_bt_mng[2].setVisibility(View.VISIBLE);
            openAnswer = false;
            stepCounter = 0;
            viewUpdater();
        } else {
            markerBigCleaner();
            btOk.setText(stOk);
            lyt_bt_mng[0].setVisibility(View.GONE);
            lyt_bt_mng[1].setVisibility(View.GONE);
            lyt_bt_mng[2].setVisibility(View.GONE);
            // Each branch moves actionMode on in the cycle 0, 1, 2, 0, matching the dialog button
            // in goodMessage.
            if (actionMode == 0) {
                tv_smp[2].setText(signPlan[Math.abs(res_result[2]) - 1]);
                actionMode++;
            } else if (actionMode == 1) {
                // Mode 1 skips cells 13 to 16, which it leaves unused.
                tv_smp[2].setText(signPlan[Math.abs(res_result[2]) - 1]);
                tv_smp[5].setText(String.valueOf(res_result[5]));
                tv_smp[6].setText(String.valueOf(signPlan[Math.abs(res_result[6]) - 1]));
                tv_smp[7].setText(String.valueOf(res_result[7]));
                tv_smp[8].setText(String.valueOf(res_result[8]));
                tv_smp[9].setText(String.valueOf(res_result[9]));
                tv_smp[10].setText(String.valueOf(signPlan[Math.abs(res_result[10]) - 1]));
                tv_smp[11].setText(String.valueOf(res_result[11]));
                tv_smp[12].setText(String.valueOf(res_result[12]));
                tv_smp[17].setText(String.valueOf(res_result[17]));
                tv_smp[18].setText(String.valueOf(res_result[18]));
                tv_smp[19].setText(String.valueOf(signPlan[Math.abs(res_result[19]) - 1]));
                tv_smp[20].setText(String.valueOf(res_result[20]));
                tv_smp[21].setText(String.valueOf(res_result[21]));
                actionMode++;
            } else if (actionMode == 2) {
                tv_smp[2].setText(signPlan[Math.abs(res_result[2]) - 1]);
                tv_smp[5].setText(String.valueOf(res_result[5]));
                tv_smp[6].setText(String.valueOf(signPlan[Math.abs(res_result[6]) - 1]));
                tv_smp[7].setText(String.valueOf(res_result[7]));
                tv_smp[8].setText(String.valueOf(res_result[8]));
                tv_smp[9].setText(String.valueOf(res_result[9]));
                tv_smp[10].setText(String.valueOf(signPlan[Math.abs(res_result[10]) - 1]));
                tv_smp[11].setText(String.valueOf(res_result[11]));
                tv_smp[12].setText(String.valueOf(res_result[12]));
                tv_smp[13].setText(String.valueOf(res_result[13]));
                tv_smp[14].setText(String.valueOf(signPlan[Math.abs(res_result[14]) - 1]));
                tv_smp[15].setText(String.valueOf(res_result[15]));
                tv_smp[16].setText(String.valueOf(res_result[16]));
                tv_smp[17].setText(String.valueOf(res_result[17]));
                tv_smp[18].setText(String.valueOf(res_result[18]));
                tv_smp[19].setText(String.valueOf(signPlan[Math.abs(res_result[19]) - 1]));
                tv_smp[20].setText(String.valueOf(res_result[20]));
                tv_smp[21].setText(String.valueOf(res_result[21]));
                actionMode = 0;
            }
            openAnswer = true;
        }
    }

    /**
     * Sets all 22 cells to stCleanVar, which onCreate assigns before viewUpdater first calls this.
     */
    public void dataBigCleaner() {
        for (int i = 0; i < 22; i++) tv_smp[i].setText(stCleanVar);
    }

    /**
     * Resets markers: digit keys become clickable again and every cell gets an unfilled frame in
     * the text colour. Below Jelly Bean the cells are made transparent instead.
     */
    public void markerBigCleaner() {
        for (int i = 0; i < 10; i++) btManage[i].setClickable(true);
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        for (int i = 0; i < 22; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                tv_smp[i].setBackground(gradientDrawable);
            else tv_smp[i].setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Sign key listener. Its number is -1 to -5, the same codes res_result uses for operators, so
     * a sign press is checked exactly like a digit.
     */
    public class SignClickListener implements View.OnClickListener {
        int number;

        SignClickListener(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            nowNumber = number;
            cellNumberUpdater();
        }
    }

    /**
     * Digit key listener whose number is the digit 0 to 9. Like the sign listener, it stores
     * nowNumber before calling cellNumberUpdater, which reads it.
     */
    public class MyClickListener implements View.OnClickListener {
        int number;

        MyClickListener(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            nowNumber = number;
            cellNumberUpdater();
        }
    }

    /**
     * IDs looked up in the inflated dialog view, not in the activity layout.
     */
    int resTvDialogSign[] = {R.id.id_s_00, R.id.id_s_01};

    TextView tvDialogSign[] = new TextView[2];

    /**
     * Order defines the dialog slots. Slots 0 to 3 are tv_00, tv_01, tv_03 and tv_04, skipping
     * tv_02, and goodMessage fills exactly those four with the first-row numbers.
     */
    int res_tvDialogVol[] = {
            R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_03,
            R.id.id_tv_04, R.id.id_tv_02, R.id.id_tv_05,
    };

    TextView tvDialogVol[] = new TextView[6];
}
