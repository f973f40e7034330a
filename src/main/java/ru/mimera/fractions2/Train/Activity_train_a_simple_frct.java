/*
 * Runs a fraction drill in two alternating modes. In mode 0 the learner finds the weight of a
 * fraction from a whole of known weight. In mode 1 the learner finds the fraction from its weight.
 * The learner types a two-step solution one key at a time on a digit and sign keypad.
 * math_blacksmith draws the numbers and fills res_result with the expected value of every answer
 * cell. viewUpdater picks the active cell for the current stepCounter, blockUpdater splits that
 * cell's value into single keys in cellPlan, and each key press goes through cellNumberUpdater,
 * which writes, colours and advances. Finishing every cell opens goodMessage, and onOk reveals the
 * full answer instead; both switch actionMode so the next problem uses the other mode.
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

public class Activity_train_a_simple_frct extends Activity {
    Context context;
    RelativeLayout backLayout;
    TextView tvTitle, tvSubTitle, tvMiddleTitle, tvDialogMiddleSign, tvDialogTitle;
    /**
     * Index into tv_smp and res_result of the cell being filled. It is static, so every instance
     * of this activity shares one value.
     */
    static int position;
    Button btBack, btOk, btCancel;
    Intent intent;
    View dialogView;
    AlertDialog.Builder ok_dialog;
    LayoutInflater inflater;
    GradientDrawable gradientDrawable;
    ImageView sideButton;
    Random random;

    ArrayList<HashMap<String, String>> colorConfig;
    DB_settings dbs;
    int resTopColor, resBotColor, resTextColor = Color.BLACK;
    /**
     * Digit keys 0 to 9. Each key's listener reports its own index as the pressed value.
     */
    Button[] btManage = new Button[10];
    int[] resBtManage = {R.id.id_train_play_but_manage_00, R.id.id_train_play_but_manage_01, R.id.id_train_play_but_manage_02,
            R.id.id_train_play_but_manage_03, R.id.id_train_play_but_manage_04, R.id.id_train_play_but_manage_05,
            R.id.id_train_play_but_manage_06, R.id.id_train_play_but_manage_07, R.id.id_train_play_but_manage_08,
            R.id.id_train_play_but_manage_09};
    MyClickListener[] myClickListeners = new MyClickListener[10];
    int res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color;
    /**
     * Sign keys. Their listeners report -1 and -2, which signPlan turns into a symbol.
     */
    Button btSign[] = new Button[2];
    int[] resBtSign = {R.id.id_train_play_but_sign_00, R.id.id_train_play_but_sign_01};
    int cell_width, cell_radius, line_width, corner_radius;
    SignClickListener[] signClickListeners = new SignClickListener[2];
    String stMode, stCollect, stKg, stOk, stCellCounter, stQst, stCleanVar;
    /**
     * cellCounter is how many keys of the active cell have been entered correctly so far.
     */
    int sideMode, cellCounter;
    /**
     * nowNumber holds the last key pressed (0..9, or -1/-2 for a sign). cellVolume is the number
     * of keys the active cell needs.
     */
    int nowNumber, denominators, numenator, pattern, volume, sub_volume, cellVolume;
    /**
     * Sign codes map by Math.abs(code) - 1, so -1 gives "x" and -2 gives "/".
     */
    String[] signPlan = {"x", "/"};
    /**
     * Expected keys of the active cell in typing order, for example {2, 0} for the value 20.
     */
    int[] cellPlan;
    LinearLayout[] lyt_bt_mng = new LinearLayout[3];
    int[] res_lyt_bt_mng = {R.id.id_lyt_bt_mng_00, R.id.id_lyt_bt_mng_01, R.id.id_lyt_bt_mng_02};

    private SharedPreferences mSetting;
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    boolean openedZone;
    /**
     * Expected content of cells 0..13 for the current problem, as written by math_blacksmith.
     * Negative entries are sign codes.
     */
    int[] res_result;
    TextView[] tv_smp = new TextView[16];
    /**
     * Indexes 0..13 line up with res_result. Indexes 14 and 15 (id_tv_00 and id_tv_04) are hidden
     * in onCreate and never written with answers.
     */
    int[] res_tv_smp = {R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_03, R.id.id_tv_05, R.id.id_tv_06, R.id.id_tv_07,
            R.id.id_tv_08, R.id.id_tv_09, R.id.id_tv_10, R.id.id_tv_11, R.id.id_tv_12, R.id.id_tv_13,
            R.id.id_tv_14, R.id.id_tv_15, R.id.id_tv_00, R.id.id_tv_04};
    TextView[] tvLines = new TextView[2];
    int[] resTvLines = {R.id.id_s_00, R.id.id_s_01};
    TextView[] tvSigns = new TextView[3];
    int[] resTvSigns = {R.id.id_sa_00, R.id.id_sa_01, R.id.id_sa_02};
    /**
     * Counts the cells finished in the current problem. viewUpdater turns it into a position, and
     * 0 means a new problem must be generated.
     */
    int stepCounter = 0;
    /**
     * rightNumber records whether the last key matched and picks the marker colour. oldNumber
     * records whether the previous key was right, which decides if the cell text must first be cut
     * back. openAnswer is true while onOk shows the revealed solution.
     */
    boolean rightNumber, openAnswer = false, oldNumber;
    /**
     * 0 asks for the fraction's weight, 1 asks for the fraction itself. goodMessage and onOk each
     * switch it.
     */
    int actionMode = 0;
    int[] resSimples = {1, 2, 3, 5, 7, 11};
    TextView[] tvDialogVol = new TextView[6];
    int[] res_tvDialogVol = {R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_03, R.id.id_tv_04, R.id.id_tv_05};
    TextView[] tvDialogSign = new TextView[2];
    int[] resTvDialogSign = {R.id.id_s_00, R.id.id_s_01};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbs = new DB_settings(context);
        // Portrait always uses one layout. In landscape, a stored side value of 0 picks the
        // right-hand layout and any other value picks the left-hand one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_practice_play_port_00);
        } else {
            sideMode = dbs.getFieldSide();
            if (sideMode == 0) {
                setContentView(R.layout.activity_practice_play_land_right_00);
            } else {
                setContentView(R.layout.activity_practice_play_land_left_00);
            }
        }
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_train_play);
        tvTitle = (TextView) findViewById(R.id.id_train_play_tvTitle);
        tvDialogTitle= (TextView) findViewById(R.id.id_tvTitleSign);
        tvSubTitle = (TextView) findViewById(R.id.id_train_play_tvSubTitle);
        stCleanVar = "";
        btBack = (Button) findViewById(R.id.id_play_train_butBack);
        btOk = (Button) findViewById(R.id.id_train_play_but_manage_ok);
        sideButton = (ImageView) findViewById(R.id.id_play_train_butLandSide);
        sideButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Toggles 0 and 1 (1 - 0 = 1, |1 - 1| = 0). The value is persisted, and the
                // activity is rebuilt so the other landscape layout loads.
                sideMode = Math.abs(1 - sideMode);
                dbs.updateFieldSide(sideMode);
                recreate();
            }
        });
        for (int i = 0; i < 2; i++) {
            tvLines[i] = (TextView) findViewById(resTvLines[i]);
        }
        for (int i = 0; i < 3; i++) {
            tvSigns[i] = (TextView) findViewById(resTvSigns[i]);
        }
        for (int i = 0; i < 16; i++) {
            tv_smp[i] = (TextView) findViewById(res_tv_smp[i]);
        }
        // These two cells are not part of the answer grid, so they stay hidden.
        tv_smp[14].setVisibility(View.GONE);
        tv_smp[15].setVisibility(View.GONE);
        for (int i = 0; i < 3; i++) {
            lyt_bt_mng[i] = (LinearLayout) findViewById(res_lyt_bt_mng[i]);
        }
        for (int i = 0; i < 10; i++) {
            btManage[i] = (Button) findViewById(resBtManage[i]);
            myClickListeners[i] = new MyClickListener(i);
            btManage[i].setOnClickListener(myClickListeners[i]);
        }
        for (int i = 0; i < 2; i++) {
            btSign[i] = (Button) findViewById(resBtSign[i]);
            // Passes -1 for the first sign key and -2 for the second, matching the sign codes
            // stored in res_result.
            signClickListeners[i] = new SignClickListener(-i - 1);
            btSign[i].setOnClickListener(signClickListeners[i]);
        }
        stMode = getString(R.string.theory_a_simple);
        tvSubTitle.setText(stMode);
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);
        cell_width = getResources().getInteger(R.integer.cell_width);
        cell_radius = getResources().getInteger(R.integer.cell_radius);
        stKg = getString(R.string.kg);
        stOk = getString(R.string.ok);
        stQst = getString(R.string.question);
        mSetting = getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The stored "check" flag hides the ad banner. Otherwise ads are initialised and a request
        // is loaded.
        if (openedZone) {
            mAdView.setVisibility(View.GONE);
        } else {
            MobileAds.initialize(getApplicationContext(), getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        // Colours must be loaded before viewUpdater, because every cell drawable is built from
        // resTextColor and the marker colours.
        ThemeUpdater();

        viewUpdater();
    }

    /**
     * Reads the first row of the colour configuration and repaints the background, buttons, lines
     * and cells. With no stored row, only the text and marker colours get defaults and no
     * backgrounds are repainted.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        if (colorConfig.size() > 0)   //---  данные о цветовой гамме присутсвуют в базе
        {      //--- считываем данные в переменные
            // Colours are stored as decimal strings, so each one is parsed back into an int
            // colour.
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            res_Mrk_Ntl_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_NEUTRAL_MARKER"));
            res_Mrk_Gd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_GOOD_MARKER"));
            res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));
            tvTitle.setTextColor(resTextColor);
            tvDialogTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            // View.setBackground exists from JELLY_BEAN on. Older devices get a flat colour
            // instead of the gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btOk.setBackground(gradientDrawable);
            } else {
                btOk.setBackgroundColor(resBotColor);
            }
            btOk.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            // All ten keypad buttons receive the same drawable instance built just above.
            for (int i = 0; i < 10; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btManage[i].setBackground(gradientDrawable);
                } else {
                    btManage[i].setBackgroundColor(resBotColor);
                }
                btManage[i].setTextColor(resTextColor);
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 2; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btSign[i].setBackground(gradientDrawable);
                } else {
                    btSign[i].setBackgroundColor(resBotColor);
                }
                btSign[i].setTextColor(resTextColor);
            }
            for (int i = 0; i < 2; i++) {
                tvLines[i].setTextColor(resTextColor);
                tvLines[i].setBackgroundColor(resTextColor);
            }
            for (int i = 0; i < 3; i++) {
                tvSigns[i].setTextColor(resTextColor);
            }
            for (int i = 0; i < 16; i++) {
                tv_smp[i].setTextColor(resTextColor);
            }
        } else {
            // The top and bottom colours stay at their field default of 0 in this case.
            // goodMessage checks colorConfig before it uses them for the dialog background.
            resTextColor = Color.BLACK;
            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    public void onBack(View v) {
        finish();
    }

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

    public class SignClickListener implements View.OnClickListener {
        int number;

        SignClickListener(int number) {
            this.number = number;
        }

        public void onClick(View v) {
            nowNumber = number;
            cellNumberUpdater();
        }
    }

    /**
     * Builds a problem so that all the numbers are whole. denominators is 2..10, numenator is 1..8
     * and below it, and pattern is 2..5. For example, d=4, n=3, pattern=5 gives volume 20 and
     * sub_volume 15.
     */
    public void math_blacksmith() {
        random = new Random();
        denominators = random.nextInt(9) + 2;
        do {
            // Redraws until the fraction is proper. The loop always ends, because 1 is below every
            // possible denominator.
            numenator = random.nextInt(8) + 1;
        } while (numenator >= denominators);
        pattern = random.nextInt(4) + 2;
        volume = denominators * pattern;
        sub_volume = numenator * pattern;
        res_result = new int[14];
        // The mode 0 cells read "volume / d = pattern" and then "pattern x n = sub_volume". With
        // the example: 20 / 4 = 5, then 5 x 3 = 15.
        if (actionMode == 0) {
            res_result[0] = denominators;
            res_result[1] = denominators;
            res_result[2] = volume;
            res_result[3] = numenator;
            res_result[4] = denominators;
            res_result[5] = sub_volume;
            res_result[6] = volume;
            res_result[7] = -2;
            res_result[8] = denominators;
            res_result[9] = pattern;
            res_result[10] = pattern;
            res_result[11] = -1;
            res_result[12] = numenator;
            res_result[13] = sub_volume;
        } else {
            res_result[0] = denominators;
            res_result[1] = denominators;
            res_result[2] = volume;
            res_result[3] = numenator;
            res_result[4] = denominators;
            res_result[5] = sub_volume;
            res_result[6] = volume;
            res_result[7] = -2;
            res_result[8] = denominators;
            res_result[9] = pattern;
            res_result[10] = sub_volume;
            res_result[11] = -2;
            res_result[12] = pattern;
            res_result[13] = numenator;
        }
    }

    /**
     * Maps stepCounter to the active cell. In mode 0, steps 0..7 fill cells 6..13 and step 8 fills
     * cell 5, the "?kg" weight. In mode 1, steps 0..7 fill cells 6..13, then steps 8 and 9 fill
     * cells 3 and 4, the hidden numerator and denominator.
     */
    public void viewUpdater() {
        switch (actionMode) {
            case (0):
                // Step 0 starts a new problem: it clears texts and markers, draws fresh numbers
                // and writes the given part of the task.
                if (stepCounter == 0) {
                    dataBigCleaner();
                    markerBigCleaner();
                    math_blacksmith();
                    tv_smp[0].setText(String.valueOf(res_result[0]));   //--- знаменатель 1 (простая дробь 1)
                    tv_smp[1].setText(String.valueOf(res_result[1]));   //--- знаменатель 2 (простая дробь 1)
                    stCollect = res_result[2] + stKg;        //--- объем дроби 1
                    tv_smp[2].setText(stCollect);
                    tv_smp[3].setText(String.valueOf(res_result[3]));   //--- числитель  (простая дробь 2)
                    tv_smp[4].setText(String.valueOf(res_result[4]));   //--- знаменатель  (простая дробь 2)
                    // The "?" prefix is what cellNumberUpdater looks for to know that cell 5 has
                    // not been typed into yet.
                    stCollect = "?" + stKg;        //--- объем дроби 2
                    tv_smp[5].setText(stCollect);
                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(cell_width, resTextColor);
                    gradientDrawable.setCornerRadius(cell_radius);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tv_smp[2].setBackground(gradientDrawable);
                    } else {
                        tv_smp[2].setBackgroundColor(Color.TRANSPARENT);
                    }
                    gradientDrawable = new GradientDrawable();
                    gradientDrawable.setStroke(cell_width, resTextColor);
                    gradientDrawable.setCornerRadius(cell_radius);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        tv_smp[5].setBackground(gradientDrawable);
                    } else {
                        tv_smp[5].setBackgroundColor(Color.TRANSPARENT);
                    }
                    position = 6;
                } else if (stepCounter > 0 && stepCounter < 8)
                {
                    position = 6 + stepCounter;
                } else
                {
                    // Step 8 gives 8 - 3 = 5, the weight cell.
                    position = stepCounter - 3;
                }
                blockUpdater();
                break;
            case (1):
                if (stepCounter == 0) {
                    dataBigCleaner();
                    markerBigCleaner();
                    math_blacksmith();
                    tv_smp[0].setText(String.valueOf(res_result[0]));   //--- знаменатель 1 (простая дробь 1)
                    tv_smp[1].setText(String.valueOf(res_result[1]));   //--- знаменатель 2 (простая дробь 1)
                    stCollect = res_result[2] + stKg;        //--- объем дроби 1
                    tv_smp[2].setText(stCollect);
                    // Mode 1 shows the fraction's weight as given and leaves cells 3 and 4 blank
                    // to be typed.
                    stCollect = res_result[5] + stKg;
                    tv_smp[5].setText(stCollect);
                    position = 6;
                } else if (stepCounter > 0 && stepCounter < 8)
                {
                    position = 6 + stepCounter;
                } else
                {
                    // Step 8 gives 3 (numerator) and step 9 gives 4 (denominator).
                    position = stepCounter - 5;
                }
                blockUpdater();
                break;
        }

    }

    /**
     * Prepares the active cell. It resets cellCounter and marks the cell with the neutral colour.
     */
    public void blockUpdater() {
        // A non-negative value is split into its decimal digits, so 15 becomes {1, 5} with
        // cellVolume 2.
        if (res_result[position] >= 0) {
            stCellCounter = String.valueOf(res_result[position]);
            cellVolume = stCellCounter.length();
            cellPlan = new int[cellVolume];
            for (int i = 0; i < cellVolume; i++) {
                cellPlan[i] = Integer.parseInt(stCellCounter.substring(i, i + 1));
            }
        } else {
            // A sign code takes one key press and is compared directly with the sign listener's
            // value.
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
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_smp[position].setBackground(gradientDrawable);
        } else {
            tv_smp[position].setBackgroundColor(res_Mrk_Ntl_Color);
        }
    }

    /**
     * Handles one key press against the next expected key of the active cell. A right key is
     * written and cellCounter advances. A wrong key is written in the same slot but cellCounter
     * stays, so the learner retries that slot. Either way the cell is coloured, and once every key
     * is entered the next step or the success dialog follows.
     */
    public void cellNumberUpdater() {
        if (nowNumber == cellPlan[cellCounter]) {
            rightNumber = true;
            stCollect = "";
            stCollect = String.valueOf(tv_smp[position].getText().toString());
            // Cell 5 carries the stKg suffix, so its text is rebuilt from the correct prefix and
            // the suffix is added again after the new key.
            if (position == 5) {
                // The first key replaces the "?" placeholder completely.
                if (stCollect.substring(0, 1).equals("?")) {
                    stCollect = "";
                } else {
                    stCollect = stCollect.substring(0, cellCounter);
                }
                if (nowNumber >= 0) {
                    stCollect = stCollect + nowNumber + stKg;
                } else {
                    stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1] + stKg;
                }
            } else {
                // After a wrong key the text holds that wrong key at index cellCounter. Cutting to
                // cellCounter characters drops it before the right key is added. Example: plan {2,
                // 0}, press 3 shows "3"; press 2 cuts to "" and shows "2"; press 0 shows "20".
                if (!oldNumber) {
                    stCollect = stCollect.substring(0, cellCounter);
                }
                if (nowNumber >= 0) {
                    stCollect = stCollect + nowNumber;
                } else {
                    stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1];
                }
            }
            tv_smp[position].setText(stCollect);
            ++cellCounter;
            oldNumber = true;
        } else {
            rightNumber = false;
            stCollect = "";
            stCollect = String.valueOf(tv_smp[position].getText().toString());
            if (position == 5) {
                if (stCollect.substring(0, 1).equals("?")) {
                    stCollect = "";
                } else {
                    stCollect = stCollect.substring(0, cellCounter);
                }
                if (nowNumber >= 0) {
                    stCollect = stCollect + nowNumber + stKg;
                } else {
                    stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1] + stKg;
                }
            } else {
                // A wrong key replaces any earlier wrong key at the same slot, so at most one
                // wrong character is ever shown.
                stCollect = stCollect.substring(0, cellCounter);
                if (nowNumber >= 0) {
                    stCollect = stCollect + nowNumber;
                } else {
                    stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1];
                }
            }
            tv_smp[position].setText(stCollect);
            oldNumber = false;
        }
        allMarkerChecker();
        // Only a right key can reach this point, because cellCounter grows only on a match.
        if (cellCounter == cellVolume) {
            if (actionMode == 0) {
                // Mode 0 has steps 0..8, so the problem is finished after step 8. Mode 1 has one
                // more cell and finishes after step 9.
                if (stepCounter < 8) {
                    ++stepCounter;
                    viewUpdater();
                } else {
                    goodMessage();
                }
            } else {
                if (stepCounter < 9) {
                    ++stepCounter;
                    viewUpdater();
                } else {
                    goodMessage();
                }
            }
        }
    }

    /**
     * Paints the active cell with the good colour after a right key or the bad colour after a
     * wrong one.
     */
    public void allMarkerChecker() {
        int oldColor;
        if (rightNumber) {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resBotColor, res_Mrk_Gd_Color});
            gradientDrawable.setStroke(cell_width, resTextColor);
            gradientDrawable.setCornerRadius(cell_radius);
            oldColor = res_Mrk_Gd_Color;
        } else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resBotColor, res_Mrk_Bd_Color});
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
     * Shows the solved problem in a dialog. Its only button starts a new problem in the other
     * mode.
     */
    public void goodMessage() {
        ok_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_train_play_ok, null);
        for (int i = 0; i < 6; i++) {
            tvDialogVol[i] = (TextView) dialogView.findViewById(res_tvDialogVol[i]);
            tvDialogVol[i].setTextColor(resTextColor);
        }
        for (int i = 0; i < 2; i++) {
            tvDialogSign[i] = (TextView) dialogView.findViewById(resTvDialogSign[i]);
            tvDialogSign[i].setTextColor(resTextColor);
            tvDialogSign[i].setBackgroundColor(resTextColor);
        }
        tvDialogMiddleSign= (TextView) dialogView.findViewById(R.id.id_sa);
        tvDialogMiddleSign.setTextColor(resTextColor);
        tvDialogTitle= (TextView) dialogView.findViewById(R.id.id_tv_title);
        tvDialogTitle.setTextColor(resTextColor);
        btCancel = (Button) dialogView.findViewById(R.id.button13);
        tvDialogVol[0].setText(String.valueOf(denominators));
        tvDialogVol[1].setText(String.valueOf(denominators));
        stCollect= volume+stKg;
        tvDialogVol[2].setText(stCollect);
        tvDialogVol[3].setText(String.valueOf(numenator));
        tvDialogVol[4].setText(String.valueOf(denominators));
        stCollect= sub_volume+stKg;
        tvDialogVol[5].setText(stCollect);
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        // The gradient background is used only when stored colours exist, since the top and bottom
        // colours are otherwise unset.
        if (colorConfig.size()>0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogView.setBackground(gradientDrawable);
            } else {
                dialogView.setBackgroundColor(resBotColor);
            }
        }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btCancel.setBackground(gradientDrawable);
        } else {
            btCancel.setBackgroundColor(resBotColor);
        }
        btCancel.setTextColor(resTextColor);
        ok_dialog.setView(dialogView).create();
        // Not cancellable, so leaving the dialog always goes through the button, which resets
        // stepCounter and generates the next problem.
        ok_dialog.setCancelable(false);
        final AlertDialog dialog2 = ok_dialog.create();
        dialog2.show();

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches between mode 0 and mode 1 and restarts at step 0, so viewUpdater draws
                // a fresh problem.
                if (actionMode == 0) {
                    ++actionMode;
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
     * Toggles between revealing the answer and going on.
     */
    public void onOk(View v) {
        // Second press: the keypad rows come back and a new problem is generated. actionMode was
        // already switched by the reveal, so the new problem uses the other mode.
        if (openAnswer) {
            btOk.setText(stQst);
            lyt_bt_mng[0].setVisibility(View.VISIBLE);
            lyt_bt_mng[1].setVisibility(View.VISIBLE);
            lyt_bt_mng[2].setVisibility(View.VISIBLE);
            openAnswer = false;
            stepCounter = 0;
            viewUpdater();
        } else {
            // First press: the keypad rows are hidden and every unknown cell is filled from
            // res_result. The sign cells are decoded through signPlan.
            markerBigCleaner();
            btOk.setText(stOk);
            lyt_bt_mng[0].setVisibility(View.GONE);
            lyt_bt_mng[1].setVisibility(View.GONE);
            lyt_bt_mng[2].setVisibility(View.GONE);
            if (actionMode == 0) {
                // Mode 0 also fills in the weight cell, which the learner was meant to type.
                tv_smp[5].setText(sub_volume + stKg);
                tv_smp[6].setText(String.valueOf(res_result[6]));      //--- объем 1
                tv_smp[7].setText(signPlan[Math.abs(res_result[7]) - 1]);  //--- знак
                tv_smp[8].setText(String.valueOf(res_result[8]));
                tv_smp[9].setText(String.valueOf(res_result[9]));
                tv_smp[10].setText(String.valueOf(res_result[10]));
                tv_smp[11].setText(signPlan[Math.abs(res_result[11]) - 1]); //--- знак
                tv_smp[12].setText(String.valueOf(res_result[12]));
                tv_smp[13].setText(String.valueOf(res_result[13]));
                // Switching the mode here means that a revealed problem is followed by a problem
                // of the other mode, as after goodMessage.
                ++actionMode;
            } else {
                // Mode 1 fills in the numerator and denominator that were left blank for typing.
                tv_smp[3].setText(String.valueOf(numenator));
                tv_smp[4].setText(String.valueOf(denominators));
                tv_smp[6].setText(String.valueOf(res_result[6]));      //--- объем 1
                tv_smp[7].setText(signPlan[Math.abs(res_result[7]) - 1]);  //--- знак
                tv_smp[8].setText(String.valueOf(res_result[8]));
                tv_smp[9].setText(String.valueOf(res_result[9]));
                tv_smp[10].setText(String.valueOf(res_result[10]));
                tv_smp[11].setText(signPlan[Math.abs(res_result[11]) - 1]); //--- знак
                tv_smp[12].setText(String.valueOf(res_result[12]));
                tv_smp[13].setText(String.valueOf(res_result[13]));
                actionMode = 0;
            }
            openAnswer = true;
        }
    }

    /**
     * Empties every cell text, including the two hidden ones.
     */
    public void dataBigCleaner() {
        for (int i = 0; i < 16; i++) {
            tv_smp[i].setText(stCleanVar);
        }
    }

    /**
     * Makes the digit keys clickable and resets every cell to a plain outlined background with no
     * marker colour. All sixteen cells share the same drawable instance.
     */
    public void markerBigCleaner() {
        for (int i = 0; i < 10; i++) {
            btManage[i].setClickable(true);
        }
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        for (int i = 0; i < 16; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_smp[i].setBackground(gradientDrawable);
            } else {
                tv_smp[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

}
