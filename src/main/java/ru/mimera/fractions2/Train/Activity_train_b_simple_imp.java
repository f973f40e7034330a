/*
 * Runs a drill on converting between improper fractions and mixed numbers: math_blacksmith draws a
 * random fraction and fills res_result with the expected value for each on-screen cell, and
 * viewUpdater picks which cell is active from actionMode and stepCounter. blockUpdater splits the
 * active cell's value into keypad entries, and the digit and sign listeners feed each press to
 * cellNumberUpdater. A cell advances only on a correct press, and after the last cell goodMessage
 * shows the solved conversion. Closing that dialog, or onOk revealing the answer, flips actionMode
 * so the next problem runs the other direction.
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
 * One screen holds all drill state in fields, so the helper methods must run in the order
 * viewUpdater, blockUpdater, then cellNumberUpdater; each relies on position, cellPlan and
 * cellCounter set by the one before.
 */
public class Activity_train_b_simple_imp
        extends Activity {
    Context context;
    DB_settings dbs;
    Random random;
    /**
     * Stroke widths and corner radii read from integer resources in onCreate, before ThemeUpdater
     * and the marker methods build drawables with them.
     */
    int line_width, corner_radius, cell_width, cell_radius;
    ArrayList<HashMap<String, String>> colorConfig;

    private SharedPreferences mSetting;
    final String APP_PREFERENCE = "mysetting";
    /**
     * Read from the "check" preference; true hides the banner ad and skips ad initialisation.
     */
    boolean openedZone;
    final String APP_PREFERENCE_CHECK = "check";
    GradientDrawable gradientDrawable;

    String stCleanVar, stQst, stOk, stCollect, stKg, stCellCounter, stMode;
    /**
     * Colors parsed from the first color-config row; when no row exists, ThemeUpdater sets only
     * the text and marker colors, and the top and bottom colors keep their default of zero.
     */
    int resBotColor, resTopColor, resTextColor = Color.BLACK, res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color;
    /**
     * cellVolume is the number of keypad entries the active cell needs, cellCounter is how many
     * are already correct, nowNumber is the last pressed key (0..9 for digits, -1..-4 for signs),
     * and sideMode picks the landscape layout (0 for the right-hand layout, otherwise the
     * left-hand one).
     */
    int cellVolume, cellCounter, nowNumber, sideMode;

    Button[] btManage = new Button[10];
    /**
     * Index i is wired to a MyClickListener carrying i, so each button's array position is the
     * digit it enters.
     */
    int[] resBtManage = {R.id.id_train_play_but_manage_00, R.id.id_train_play_but_manage_01,
            R.id.id_train_play_but_manage_02, R.id.id_train_play_but_manage_03,
            R.id.id_train_play_but_manage_04, R.id.id_train_play_but_manage_05,
            R.id.id_train_play_but_manage_06, R.id.id_train_play_but_manage_07,
            R.id.id_train_play_but_manage_08, R.id.id_train_play_but_manage_09};
    MyClickListener[] myClickListeners = new MyClickListener[10];

    LinearLayout lyt_bt_mng[] = new LinearLayout[3];
    /**
     * The three keypad rows, hidden while the answer is revealed and shown again for a new
     * problem.
     */
    int[] res_lyt_bt_mng = {R.id.id_lyt_bt_mng_00, R.id.id_lyt_bt_mng_01, R.id.id_lyt_bt_mng_02};

    Button[] btSign = new Button[4];
    int[] resBtSign = {R.id.id_train_play_but_sign_00, R.id.id_train_play_but_sign_01,
            R.id.id_train_play_but_sign_02, R.id.id_train_play_but_sign_03};
    SignClickListener[] signClickListeners = new SignClickListener[4];
    String[] signPlan = {"+", "-", "x", "/"};


    TextView tvTitle, tvDialogTitle, tvDialogMiddleSign, tvSubTitle, tvMiddleTitle;
    TextView[] tv_smp = new TextView[22];
    /**
     * The array index, not the view id, is what position and res_result use, so the ids are listed
     * out of numeric order; indexes 20 and 21 are hidden in onCreate and never filled.
     */
    int[] res_tv_smp = {R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_04,
            R.id.id_tv_05, R.id.id_tv_06, R.id.id_tv_08, R.id.id_tv_09, R.id.id_tv_10, R.id.id_tv_11, R.id.id_tv_12,
            R.id.id_tv_13, R.id.id_tv_14, R.id.id_tv_15, R.id.id_tv_16, R.id.id_tv_17,
            R.id.id_tv_18, R.id.id_tv_19, R.id.id_tv_20, R.id.id_tv_21, R.id.id_tv_03, R.id.id_tv_07};
    TextView[] tvLines = new TextView[2];
    int[] resTvLines = {R.id.id_s_00, R.id.id_s_01};
    TextView[] tvSigns = new TextView[3];
    int[] resTvSigns = {R.id.id_sa_00, R.id.id_sa_01, R.id.id_sa_02};

    Button btBack, btCancel, btOk;
    ImageView sideButton;
    RelativeLayout backLayout;

    /**
     * res_result holds the expected value for each tv_smp index, digits as non-negative numbers
     * and signs as -1..-4; cellPlan is the active cell's value split into single entries.
     */
    int[] cellPlan, res_result;

    /**
     * stepCounter counts finished cells in the current problem; openAnswer is true while onOk is
     * showing the full answer.
     */
    int stepCounter = 0;
    boolean openAnswer = false;
    /**
     * Set by cellNumberUpdater: true after a correct press, false after a wrong one.
     */
    boolean oldNumber;
    /**
     * 0 drills improper-to-mixed, 1 drills mixed-to-improper.
     */
    int actionMode = 0;
    /**
     * Only indexes 0..5 are drawn from: numerators come from 1,2,3,5,7 and denominators from
     * 2,3,5,7,11.
     */
    int[] resSimples = {1, 2, 3, 5, 7, 11};
    /**
     * For a mixed number volume numenator/denominators, up_numenator is the matching improper
     * numerator.
     */
    int simplesSide, numenator, denominators, volume, up_numenator;
    boolean rightNumber;//проверка последней цифры
    AlertDialog.Builder ok_dialog;
    View dialogView;
    LayoutInflater inflater;
    TextView[] tvDialogVol = new TextView[8];
    /**
     * Dialog views in the order goodMessage fills them: 0 whole part, 1–2 left fraction, 3 whole
     * part on the right, 4–5 right fraction; 6 and 7 are hidden.
     */
    int[] res_tvDialogVol = {R.id.id_tv_06, R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_07,
            R.id.id_tv_03, R.id.id_tv_04, R.id.id_tv_02, R.id.id_tv_05};
    TextView[] tvDialogSign = new TextView[2];
    int[] resTvDialogSign = {R.id.id_s_00, R.id.id_s_01};

    /**
     * Static, so the active cell index is one value for the class rather than per instance.
     */
    static int position;

    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbs = new DB_settings(context);
        // Portrait uses one layout; in landscape the stored side setting chooses between the
        // right- and left-hand layouts.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_practice_play_port_01);
        } else {
            sideMode = dbs.getFieldSide();
            if (sideMode == 0) {
                setContentView(R.layout.activity_practice_play_land_right_01);
            } else {
                setContentView(R.layout.activity_practice_play_land_left_01);
            }
        }

        backLayout = (RelativeLayout) findViewById(R.id.backLayout_train_play);

        tvTitle = (TextView) findViewById(R.id.id_train_play_tvTitle);
        tvDialogTitle = (TextView) findViewById(R.id.id_tvTitleSign);
        tvSubTitle = (TextView) findViewById(R.id.id_train_play_tvSubTitle);
        stCleanVar = "";

        btBack = (Button) findViewById(R.id.id_play_train_butBack);
        btOk = (Button) findViewById(R.id.id_train_play_but_manage_ok);
        sideButton = (ImageView) findViewById(R.id.id_play_train_butLandSide);
        sideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Math.abs(1 - x) swaps 0 and 1; the value is saved before recreate() so the
                // rebuilt activity's onCreate reads the new side and inflates the other layout.
                sideMode = Math.abs(1 - sideMode);
                dbs.updateFieldSide(sideMode);
                Activity_train_b_simple_imp.this.recreate();
            }
        });

        for (int i = 0; i < 2; i++) {
            tvLines[i] = (TextView) findViewById(resTvLines[i]);
        }
        for (int i = 0; i < 3; i++) {
            tvSigns[i] = (TextView) findViewById(resTvSigns[i]);
        }

        for (int i = 0; i < 22; i++) {
            tv_smp[i] = (TextView) findViewById(res_tv_smp[i]);
        }
        // Indexes 20 and 21 have no entry in res_result and stay out of view.
        tv_smp[20].setVisibility(View.GONE);
        tv_smp[21].setVisibility(View.GONE);

        for (int i = 0; i < 3; i++) {
            lyt_bt_mng[i] = (LinearLayout) findViewById(res_lyt_bt_mng[i]);
        }
        for (int i = 0; i < 10; i++) {
            btManage[i] = (Button) findViewById(resBtManage[i]);
            myClickListeners[i] = new MyClickListener(i);
            btManage[i].setOnClickListener(myClickListeners[i]);
        }
        for (int i = 0; i < 4; i++) {
            btSign[i] = (Button) findViewById(resBtSign[i]);
            // Button 0 passes -1 ("+") and button 3 passes -4 ("/"), matching the sign codes
            // stored in res_result.
            signClickListeners[i] = new SignClickListener(-i - 1);
            btSign[i].setOnClickListener(signClickListeners[i]);
        }
        line_width = this.getResources().getInteger(R.integer.line_width);
        corner_radius = this.getResources().getInteger(R.integer.corner_radius);
        cell_width = this.getResources().getInteger(R.integer.cell_width);
        cell_radius = this.getResources().getInteger(R.integer.cell_radius);
        stKg = this.getString(R.string.kg);
        stOk = this.getString(R.string.ok);
        stQst = this.getString(R.string.question);

        mSetting = getSharedPreferences(APP_PREFERENCE, MODE_PRIVATE);
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ad is loaded only when the preference flag is false.
        if (openedZone) {
            mAdView.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(getApplicationContext(), getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Colors must be loaded before the first problem, because viewUpdater and the marker
        // methods draw with resTextColor and the marker colors.
        ThemeUpdater();
        viewUpdater();
    }

    /**
     * Hands the sign code to cellNumberUpdater the same way a digit key does; the code is
     * negative, so the check can tell it apart from digits.
     */
    public class SignClickListener
            implements View.OnClickListener {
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
     * Each digit key stores its own value, and a press runs the shared cellNumberUpdater check
     * with that digit.
     */
    public class MyClickListener
            implements View.OnClickListener {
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
     * Takes the first row of the stored color config, parses each color from its string form, and
     * paints the background, buttons and text with it.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        // Integer.parseInt throws on a missing or non-numeric entry, so every listed column has to
        // hold a number.
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            res_Mrk_Ntl_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_NEUTRAL_MARKER"));
            res_Mrk_Gd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_GOOD_MARKER"));
            res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));
            tvTitle.setTextColor(resTextColor);
            tvDialogTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});
            // View.setBackground exists only from API 16, so older devices get a flat color
            // instead of the gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btOk.setBackground(gradientDrawable);
            } else {
                btOk.setBackgroundColor(resBotColor);
            }
            btOk.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            // The same drawable instance is set on all ten digit buttons.
            for (int i = 0; i < 10; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btManage[i].setBackground(gradientDrawable);
                } else {
                    btManage[i].setBackgroundColor(resBotColor);
                }
                btManage[i].setTextColor(resTextColor);
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 4; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btSign[i].setBackground(gradientDrawable);
                } else {
                    btSign[i].setBackgroundColor(resBotColor);
                }
                btSign[i].setTextColor(resTextColor);
            }
            for (int i = 0; i < 2; i++) {
                tvLines[i].setTextColor(resTextColor);
                // Text and background are the same color, so these views show as solid bars.
                tvLines[i].setBackgroundColor(resTextColor);
            }
            for (int i = 0; i < 3; i++) {
                tvSigns[i].setTextColor(resTextColor);
            }
            for (int i = 0; i < 22; i++) {
                tv_smp[i].setTextColor(resTextColor);
            }
        } else {
            // Without a config row, the markers fall back to blue for neutral, green for correct
            // and red for wrong.
            resTextColor = Color.BLACK;

            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Draws a random mixed number and its improper form. For both modes it fills the 20-entry
     * res_result table that tells blockUpdater what each cell must contain.
     */
    public void math_blacksmith() {
        random = new Random();
        simplesSide = random.nextInt(2);
        // nextInt(5) + 1 covers indexes 1..5, so the denominator is 2, 3, 5, 7 or 11.
        denominators = resSimples[random.nextInt(5) + 1];//2,3,5,7,11
        // Repeats until the numerator is below the denominator, so the fraction part is proper;
        // with denominator 2 only 1 qualifies.
        do {
            numenator = resSimples[random.nextInt(5)];//1,2,3,5,7
        } while (numenator >= denominators);
        // volume is 1..7; with volume 4, numerator 3 and denominator 5, up_numenator = 4*5 + 3 =
        // 23.
        volume = random.nextInt(7) + 1;
        up_numenator = volume * denominators + numenator;
        // Mode 0 table for 23/5 = 4 3/5: cells 6..19 hold 23 / 5 | 20 / 5 + 3 / 5 | 20 / 5 = 4,
        // then cells 3, 4 and 5 take the answer 4, 3 and 5.
        if (actionMode == 0) {
            res_result = new int[20];
            res_result[0] = 0;
            res_result[1] = up_numenator;
            res_result[2] = denominators;
            res_result[3] = volume;
            res_result[4] = numenator;
            res_result[5] = denominators;
            res_result[6] = up_numenator;
            res_result[7] = -4;// signs: -1 = "+"; -2 = "-"; -3 = "x"; -4 = "/";
            res_result[8] = denominators;
            res_result[9] = volume * denominators;
            res_result[10] = -4;
            res_result[11] = denominators;
            res_result[12] = -1;
            res_result[13] = numenator;
            res_result[14] = -4;
            res_result[15] = denominators;
            res_result[16] = volume * denominators;
            res_result[17] = -4;
            res_result[18] = denominators;
            res_result[19] = volume;
        } else {
            res_result = new int[20];
            res_result[0] = volume;
            res_result[1] = numenator;
            res_result[2] = denominators;
            res_result[3] = 0;
            res_result[4] = up_numenator;
            res_result[5] = denominators;
            res_result[6] = volume;
            res_result[7] = -3;
            res_result[8] = denominators;
            res_result[9] = volume * denominators;
            res_result[16] =res_result[9];
            res_result[17] = -1;
            res_result[18] = numenator;
            res_result[19] = up_numenator;
        }

    }

    /**
     * Maps stepCounter to the active cell for the current mode. At stepCounter 0 it also clears
     * the board and draws a new problem; viewUpdater runs only from onCreate, cellNumberUpdater,
     * the dialog button and onOk.
     */
    public void viewUpdater() {
        switch (actionMode) {
            case 0:
                // A new problem: the improper fraction goes in cells 1 and 2, the whole-part cell
                // 0 is hidden, and the mixed-number and middle cells are shown.
                if (stepCounter == 0) {
                    dataBigCleaner();
                    markerBigCleaner();
                    math_blacksmith();
                    tv_smp[0].setVisibility(View.GONE);
                    tv_smp[3].setVisibility(View.VISIBLE);
                    tv_smp[10].setVisibility(View.VISIBLE);
                    tv_smp[11].setVisibility(View.VISIBLE);
                    tv_smp[12].setVisibility(View.VISIBLE);
                    tv_smp[13].setVisibility(View.VISIBLE);
                    tv_smp[14].setVisibility(View.VISIBLE);
                    tv_smp[15].setVisibility(View.VISIBLE);
                    tv_smp[1].setText(String.valueOf(up_numenator));
                    tv_smp[2].setText(String.valueOf(denominators));
                    //отрисовываем персональное число
                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(cell_width, resTextColor);
                    gradientDrawable.setCornerRadius(cell_radius);
                    // Cells 1 and 2 hold the given fraction, so they get a plain outlined frame
                    // rather than a marker.
                    for (int i = 1; i < 3; i++) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            tv_smp[i].setBackground(gradientDrawable);
                        } else {
                            tv_smp[i].setBackgroundColor(Color.TRANSPARENT);
                        }
                    }
                    position = 6;
                    blockUpdater();
                } else {
                    // Steps 1..13 walk cells 7..19; steps 14, 15 and 16 map through stepCounter -
                    // 11 to cells 3, 4 and 5.
                    if ((stepCounter > 0) && (stepCounter < 14)) {
                        position = stepCounter + 6;
                        blockUpdater();
                    } else {
                        position = stepCounter - 11;
                        blockUpdater();
                    }
                }
                break;
            case 1:
                // Mixed-to-improper hides cell 3 and cells 10..15 and shows the given mixed number
                // in cells 0, 1 and 2.
                if (stepCounter == 0) {
                    dataBigCleaner();
                    markerBigCleaner();
                    math_blacksmith();
                    tv_smp[0].setVisibility(View.VISIBLE);
                    tv_smp[3].setVisibility(View.GONE);
                    tv_smp[10].setVisibility(View.GONE);
                    tv_smp[11].setVisibility(View.GONE);
                    tv_smp[12].setVisibility(View.GONE);
                    tv_smp[13].setVisibility(View.GONE);
                    tv_smp[14].setVisibility(View.GONE);
                    tv_smp[15].setVisibility(View.GONE);
                    tv_smp[0].setText(String.valueOf(volume));
                    tv_smp[1].setText(String.valueOf(numenator));
                    tv_smp[2].setText(String.valueOf(denominators));
                    position = 6;
                } else {
                    // Steps 1..3 give cells 7..9, steps 4..7 give cells 16..19, and steps 8 and 9
                    // give cells 4 and 5 through stepCounter - 4.
                    if ((stepCounter > 0) && (stepCounter < 4)) {
                        position = stepCounter + 6;
                    } else {
                        if ((stepCounter >= 4) && (stepCounter < 8)) {
                            position = stepCounter + 12;
                        } else {
                            position = stepCounter - 4;
                        }
                    }
                }
                // Mode 1 calls blockUpdater once for every branch, while mode 0 calls it inside
                // each branch.
                blockUpdater();
                break;
        }
    }

    /**
     * Turns the active cell's expected value into the sequence of key presses it needs and resets
     * the press count. For example, 23 becomes cellPlan {2, 3}, and a sign code -4 stays a single
     * entry.
     */
    public void blockUpdater() {
        // Non-negative values are split into decimal digits through their string form, so 0 still
        // needs one press.
        if (res_result[position] >= 0) {
            stCellCounter = String.valueOf(res_result[position]);
            cellVolume = stCellCounter.length();
            cellPlan = new int[cellVolume];
            for (int i = 0; i < cellVolume; i++) {
                cellPlan[i] = Integer.parseInt(stCellCounter.substring(i, i + 1));
            }
        } else {
            cellVolume = 1;
            cellPlan = new int[1];
            cellPlan[0] = res_result[position];
        }
        cellCounter = 0;
        // Gives the new active cell the neutral marker so it stands out before any key is pressed.
        allBlueMarker();
    }

    /**
     * Paints only the cell at position, using a gradient from the bottom theme color to the
     * neutral marker color.
     */
    public void allBlueMarker() {
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resBotColor, res_Mrk_Ntl_Color});
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_smp[position].setBackground(gradientDrawable);
        } else {
            tv_smp[position].setBackgroundColor(res_Mrk_Ntl_Color);
        }
    }

    /**
     * Checks one key press against cellPlan[cellCounter]. It keeps the cell text to the correct
     * prefix of cellCounter entries and appends the pressed key, so a wrong entry is shown until
     * the next press replaces it. Only a correct press advances cellCounter.
     */
    public void cellNumberUpdater() {
        if (nowNumber == cellPlan[cellCounter]) {
            rightNumber = true;
            stCollect = "";
            stCollect = String.valueOf(tv_smp[position].getText().toString());
            // The text always begins with cellCounter correct entries, so cutting to that length
            // drops a wrong entry left by an earlier press.
            stCollect = stCollect.substring(0, cellCounter);
            if (!oldNumber) {
                stCollect = stCollect.substring(0, cellCounter);
            }
            if (nowNumber >= 0) {
                stCollect = stCollect + nowNumber;
            } else {
                // Sign codes -1..-4 are shown as signPlan symbols through Math.abs(n) - 1.
                stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1];
            }
            tv_smp[position].setText(stCollect);
            cellCounter++;
            oldNumber = true;
        } else {
            rightNumber = false;
            stCollect = "";
            stCollect = String.valueOf(tv_smp[position].getText().toString());
            stCollect = stCollect.substring(0, cellCounter);
            if (nowNumber >= 0) {
                stCollect = stCollect + nowNumber;
            } else {
                stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1];
            }
            tv_smp[position].setText(stCollect);
            oldNumber = false;
        }
        // Colors the cell green or red for this press before any move to the next cell, which
        // would reset its own marker.
        allMarkerChecker();
        // Mode 0 has steps 0..16 (17 cells) and mode 1 has steps 0..9 (10 cells); finishing the
        // last cell opens the result dialog instead of advancing.
        if (cellCounter == cellVolume) {
            if (actionMode == 0) {
                if (stepCounter < 16) {
                    stepCounter++;
                    viewUpdater();
                } else {
                    goodMessage();
                }
            } else {
                if (stepCounter < 9) {
                    stepCounter++;
                    viewUpdater();
                } else {
                    goodMessage();
                }
            }
        }
    }

    /**
     * Shows a non-cancelable dialog with the finished conversion, the given form on the left and
     * the answer after "=". Its only button switches actionMode and starts a new problem, so the
     * two drills alternate.
     */
    public void goodMessage() {
        ok_dialog = new AlertDialog.Builder(context);
        // our dialog box view
        inflater = this.getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_train_play_ok, null);
        for (int i = 0; i < 8; i++) {
            tvDialogVol[i] = (TextView) dialogView.findViewById(res_tvDialogVol[i]);
            tvDialogVol[i].setTextColor(resTextColor);
        }
        // Only six dialog cells are used; in mode 0 the left whole part is hidden, and in mode 1
        // the right whole part is hidden.
        tvDialogVol[6].setVisibility(View.GONE);
        tvDialogVol[7].setVisibility(View.GONE);
        for (int i = 0; i < 2; i++) {
            tvDialogSign[i] = (TextView) dialogView.findViewById(resTvDialogSign[i]);
            tvDialogSign[i].setTextColor(resTextColor);
            tvDialogSign[i].setBackgroundColor(resTextColor);
        }
        tvDialogMiddleSign = (TextView) dialogView.findViewById(R.id.id_sa);
        tvDialogMiddleSign.setTextColor(resTextColor);
        tvDialogMiddleSign.setText("=");
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_title);
        tvDialogTitle.setTextColor(resTextColor);
        btCancel = (Button) dialogView.findViewById(R.id.button13);//cancel
        if (actionMode == 0) {
            tvDialogVol[0].setVisibility(View.GONE);
            tvDialogVol[3].setVisibility(View.VISIBLE);
            tvDialogVol[1].setText(String.valueOf(up_numenator));
            tvDialogVol[2].setText(String.valueOf(denominators));
            tvDialogVol[3].setText(String.valueOf(volume));
            tvDialogVol[4].setText(String.valueOf(numenator));
            tvDialogVol[5].setText(String.valueOf(denominators));
        } else {
            tvDialogVol[0].setVisibility(View.VISIBLE);
            tvDialogVol[3].setVisibility(View.GONE);
            tvDialogVol[0].setText(String.valueOf(volume));
            tvDialogVol[1].setText(String.valueOf(numenator));
            tvDialogVol[2].setText(String.valueOf(denominators));
            tvDialogVol[4].setText(String.valueOf(up_numenator));
            tvDialogVol[5].setText(String.valueOf(denominators));
        }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        // The themed gradient goes on the dialog only when a config row exists, which matches
        // ThemeUpdater leaving the top and bottom colors unset otherwise.
        if (colorConfig.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogView.setBackground(gradientDrawable);
            } else {
                dialogView.setBackgroundColor(resBotColor);
            }
        }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btCancel.setBackground(gradientDrawable);
        } else {
            btCancel.setBackgroundColor(resBotColor);
        }
        btCancel.setTextColor(resTextColor);
        ok_dialog.setView(dialogView).create();
        ok_dialog.setCancelable(false);
        // setCancelable(false) keeps the dialog up until its button is tapped, so no keypad press
        // can reach the finished board.
        final AlertDialog dialog2 = ok_dialog.create();

        dialog2.show();
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Toggles 0 to 1 and 1 to 0, resetting stepCounter so viewUpdater draws a fresh
            // problem in the other mode.
            if(actionMode==0){
                actionMode++;
                stepCounter = 0;
                viewUpdater();
            }else{
                actionMode = 0;
                stepCounter = 0;
                viewUpdater();
            }
                dialog2.cancel();
            }
        });
    }

    /**
     * Repaints the active cell with the correct-press or wrong-press marker from rightNumber;
     * before API 16 the flat fallback uses the same marker color.
     */
    public void allMarkerChecker() {
        int oldColor;
        if (rightNumber) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resBotColor, res_Mrk_Gd_Color});
            gradientDrawable.setStroke(cell_width, resTextColor);
            gradientDrawable.setCornerRadius(cell_radius);
            oldColor = res_Mrk_Gd_Color;
        } else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resBotColor, res_Mrk_Bd_Color});
            gradientDrawable.setStroke(cell_width, resTextColor);
            gradientDrawable.setCornerRadius(cell_radius);
            oldColor = res_Mrk_Bd_Color;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_smp[position].setBackground(gradientDrawable);
        } else {
            tv_smp[position].setBackgroundColor(oldColor);
        }

    }

    /**
     * Acts as a reveal/next toggle: the first tap fills every cell of the current mode from
     * res_result and hides the keypad, and the second tap restores the keypad and starts a new
     * problem.
     */
    public void onOk(View view) {
        // actionMode was already flipped when the answer was shown, so the new problem starts in
        // the other drill.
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
            // Sign cells are turned from codes to symbols through signPlan; cells 3, 4 and 5 get
            // volume, numenator and denominators, which equal res_result[3..5].
            if (actionMode == 0) {
                tv_smp[3].setText(String.valueOf(volume));
                tv_smp[4].setText(String.valueOf(numenator));
                tv_smp[5].setText(String.valueOf(denominators));
                tv_smp[6].setText(String.valueOf(res_result[6]));
                tv_smp[7].setText(signPlan[Math.abs(res_result[7]) - 1]);
                tv_smp[8].setText(String.valueOf(res_result[8]));
                tv_smp[9].setText(String.valueOf(res_result[9]));
                tv_smp[10].setText(signPlan[Math.abs(res_result[10]) - 1]);
                tv_smp[11].setText(String.valueOf(res_result[11]));
                tv_smp[12].setText(signPlan[Math.abs(res_result[12]) - 1]);
                tv_smp[13].setText(String.valueOf(res_result[13]));
                tv_smp[14].setText(signPlan[Math.abs(res_result[14]) - 1]);
                tv_smp[15].setText(String.valueOf(res_result[15]));
                tv_smp[16].setText(String.valueOf(res_result[16]));
                tv_smp[17].setText(signPlan[Math.abs(res_result[17]) - 1]);
                tv_smp[18].setText(String.valueOf(res_result[18]));
                tv_smp[19].setText(String.valueOf(res_result[19]));
                // The mode is flipped here at reveal time, not on the next tap; the following
                // viewUpdater call reads the new value.
                actionMode++;
            } else {
                // Mode 1 fills only the cells its table uses: the answer in 4 and 5, and the
                // working in 6..9 and 16..19.
                tv_smp[4].setText(String.valueOf(up_numenator));
                tv_smp[5].setText(String.valueOf(denominators));
                tv_smp[6].setText(String.valueOf(res_result[6]));
                tv_smp[7].setText(signPlan[Math.abs(res_result[7]) - 1]);
                tv_smp[8].setText(String.valueOf(res_result[8]));
                tv_smp[9].setText(String.valueOf(res_result[9]));
                tv_smp[16].setText(String.valueOf(res_result[16]));
                tv_smp[17].setText(signPlan[Math.abs(res_result[17]) - 1]);
                tv_smp[18].setText(String.valueOf(res_result[18]));
                tv_smp[19].setText(String.valueOf(res_result[19]));
                actionMode = 0;
            }
            openAnswer = true;
        }
    }

    /**
     * Empties every cell, including the hidden ones, before a new problem is drawn.
     */
    public void dataBigCleaner() {
        for (int i = 0; i < 22; i++) {
            tv_smp[i].setText(stCleanVar);
        }
    }

    /**
     * Makes all digit buttons clickable again and resets all 22 cells to a plain outlined frame,
     * removing any neutral, correct or wrong marker.
     */
    public void markerBigCleaner() {
        for (int i = 0; i < 10; i++) {
            btManage[i].setClickable(true);
        }
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        for (int i = 0; i < 22; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_smp[i].setBackground(gradientDrawable);
            } else {
                tv_smp[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }
}
