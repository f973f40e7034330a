/*
 * Runs a drill in which the learner reduces a generated fraction by typing each step key by key.
 * math_blacksmith builds the task into res_result, viewUpdater maps stepCounter to the cell being
 * filled, blockUpdater splits that cell's value into expected keys, and each key press goes
 * through cellNumberUpdater, which writes the cell, colours it through allMarkerChecker and moves
 * to the next step. After the tenth cell a dialog shows the reduced fraction and starts a new
 * task; onOk instead reveals the whole answer and hides the keypad until it is pressed again.
 * ThemeUpdater loads colours from DB_settings and must run before viewUpdater paints markers.
 */
package ru.mimera.fractions2.Train;

import android.annotation.SuppressLint;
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

public class Activity_train_c_simple_trans extends Activity {
    Button             btBack, btOk, btCancel;
    ImageView          sideButton;
    /**
     * Digit keys; the index of each key is also the digit its listener reports.
     */
    Button[]           btManage     = new Button[10];
    int[]              resBtManage  = {R.id.id_train_play_but_manage_00, R.id.id_train_play_but_manage_01
            , R.id.id_train_play_but_manage_02, R.id.id_train_play_but_manage_03, R.id.id_train_play_but_manage_04
            , R.id.id_train_play_but_manage_05, R.id.id_train_play_but_manage_06, R.id.id_train_play_but_manage_07
            , R.id.id_train_play_but_manage_08, R.id.id_train_play_but_manage_09};
    MyClickListener[]  myClickListeners = new MyClickListener[10];
    /**
     * Rows that hold the keypad; onOk hides them while the answer is shown.
     */
    LinearLayout[]     lyt_bt_mng   = new LinearLayout[3];
    int[]              res_lyt_bt_mng = {R.id.id_lyt_bt_mng_00, R.id.id_lyt_bt_mng_01, R.id.id_lyt_bt_mng_02};
    Button[]           btSign       = new Button[2];
    int[]              resBtSign    = {R.id.id_train_play_but_sign_00, R.id.id_train_play_but_sign_01};
    SignClickListener[] signClickListeners = new SignClickListener[2];
    /**
     * Sign text indexed by the negated sign code minus one, so code -1 gives "x" and -2 gives "/".
     */
    String[]           signPlan    = {"x", "/"};
    TextView[]         tv_smp       = new TextView[16];
    // the first twelve cells hold the task and its answer, the last four stay hidden
    int[]              res_tv_smp  = {
            R.id.id_tv_01, R.id.id_tv_02,         R.id.id_tv_05, R.id.id_tv_06,
            R.id.id_tv_08, R.id.id_tv_09,         R.id.id_tv_10, R.id.id_tv_11,
            R.id.id_tv_12, R.id.id_tv_13,         R.id.id_tv_14, R.id.id_tv_15,
            R.id.id_tv_00, R.id.id_tv_03,         R.id.id_tv_04, R.id.id_tv_07};
    /**
     * Step of the task being entered, 0 to 9; viewUpdater turns it into a cell position, and
     * completing step 9 ends the task.
     */
    int stepCounter = 0;
    Context context;
    Intent intent;
    /**
     * Keys expected for the current cell: one decimal digit per entry, or a single negative sign
     * code.
     */
    int[] cellPlan;
    /**
     * Last key pressed: 0 to 9 for digits, -1 or -2 for signs.
     */
    int nowNumber;
    /**
     * cellVolume is how many keys the current cell needs; cellCounter counts the correct keys
     * entered into it so far.
     */
    int cellVolume, cellCounter;
    /**
     * Index into tv_smp and res_result of the cell being filled; being static, it is shared by
     * every instance of this activity.
     */
    static int position;
    String stKg, stOk, stQst, stCollect, stCellCounter, stCleanVar, stMode;
    /**
     * rightNumber says whether the last key matched; oldNumber keeps the same for the previous
     * key, so a wrong character left in the cell can be cut off on the next correct key.
     */
    boolean rightNumber, oldNumber;
    DB_settings dbs;
    ArrayList<HashMap<String, String>> colorConfig;
    /**
     * Marker colours for the current cell: neutral while waiting, good after a right key, bad
     * after a wrong one.
     */
    int res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color;
    int corner_radius, cell_width, cell_radius, pattern;
    TextView tvTitle, tvSubTitle, tvDialogTitle, tvMiddleTitle;
    TextView[] tvLines = new TextView[2];
    int[]      resTvLines = {R.id.id_s_00, R.id.id_s_01};
    TextView[] tvSigns    = new TextView[3];
    int[]      resTvSigns = {R.id.id_sa_00, R.id.id_sa_01, R.id.id_sa_02};
    /**
     * Gradient ends from the theme; they stay 0 when no colour config rows exist.
     */
    int        resTopColor;
    int        resBotColor;
    int        resTextColor = Color.BLACK;
    RelativeLayout backLayout;
    GradientDrawable gradientDrawable;
    int      line_width;
    int[]    res_result;
    String stTheory;
    int      sideMode;
    /**
     * True while the full answer is shown and the keypad hidden; onOk toggles it.
     */
    boolean  openAnswer = false;
    /**
     * Pool of values for the fraction; math_blacksmith never uses index 0, the value 1, as a
     * denominator.
     */
    int[]    resSimples = {1, 2, 3, 5, 7, 11};
    Random   random;

    /**
     * The reduced fraction numenator/denominators and its expanded form
     * up_numenator/up_denominators, both parts multiplied by pattern.
     */
    int      denominators, up_denominators, numenator, up_numenator;

    AlertDialog.Builder ok_dialog;
    View dialogView;
    LayoutInflater inflater;
    /**
     * Dialog cells; goodMessage hides entries 4 and 5 and fills the other four with the two
     * fractions.
     */
    TextView[] tvDialogVol = new TextView[6];
    int[] res_tvDialogVol = {R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_03,
            R.id.id_tv_04, R.id.id_tv_02, R.id.id_tv_05};
    TextView[] tvDialogSign = new TextView[2];
    int[] resTvDialogSign = {R.id.id_s_00, R.id.id_s_01};
    TextView tvDialogMiddleSign;

    private SharedPreferences mSetting;

    //Ad
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    /**
     * True when the preference under APP_PREFERENCE_CHECK is set; the banner is then hidden and no
     * ad is requested.
     */
    boolean openedZone;

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbs = new DB_settings(context);
        // Portrait has a single layout; landscape picks the right-side layout when the stored side
        // is 0 and the left-side one otherwise.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_practice_play_port_00);
        }
        else {
            sideMode = dbs.getFieldSide();
            if(sideMode == 0){
                setContentView(R.layout.activity_practice_play_land_right_00);
            } else {
                setContentView(R.layout.activity_practice_play_land_left_00);
            }
        }
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_train_play);
        tvTitle = (TextView) findViewById(R.id.id_train_play_tvTitle);
        // Taken from the activity layout here; goodMessage later points this field at the dialog's
        // title instead.
        tvDialogTitle = (TextView) findViewById(R.id.id_tvTitleSign);
        tvSubTitle = (TextView) findViewById(R.id.id_train_play_tvSubTitle);
        stCleanVar         = "";
        btBack  = (Button) findViewById(R.id.id_play_train_butBack);
        btOk  = (Button) findViewById(R.id.id_train_play_but_manage_ok);
        sideButton = (ImageView) findViewById(R.id.id_play_train_butLandSide);
        sideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips 0 to 1 and 1 to 0, stores the choice, then recreates the activity so
                // onCreate loads the other landscape layout.
                sideMode = Math.abs(1 - sideMode);
                dbs.updateFieldSide(sideMode);
                recreate();
            }
        });
        for(int i = 0; i < 2; i++){
            tvLines[i] = (TextView) findViewById(resTvLines[i]);
        }
        for(int i = 0; i < 3; i++){
            tvSigns[i] = (TextView) findViewById(resTvSigns[i]);
        }
        tvSigns[0].setText("=");
        for(int i = 0; i < 16; i++){
            tv_smp[i] = (TextView) findViewById(res_tv_smp[i]);
        }
        for(int i = 12; i < 16; i++){
            tv_smp[i].setVisibility(View.GONE);
        }
        for(int i = 0; i < 10; i++){
            btManage[i] = (Button) findViewById(resBtManage[i]);
            myClickListeners[i] = new MyClickListener(i);
            btManage[i].setOnClickListener(myClickListeners[i]);
        }

        for(int i = 0; i < 3; i++){
            lyt_bt_mng[i] = (LinearLayout) findViewById(res_lyt_bt_mng[i]);
        }

        // sign buttons report negative numbers: -1 for signPlan[0], -2 for signPlan[1]
        for(int i = 0; i < 2; i++){
            btSign[i] = (Button) findViewById(resBtSign[i]);
            signClickListeners[i] = new SignClickListener(-i-1);
            btSign[i].setOnClickListener(signClickListeners[i]);
        }
        stMode = getString(R.string.theory_a_simple);
        tvSubTitle.setText(stMode);
        // Stroke widths and corner radii for buttons and cells, read from integer resources and
        // used by every drawable built below.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);
        cell_width = getResources().getInteger(R.integer.cell_width);
        cell_radius = getResources().getInteger(R.integer.cell_radius);
        stKg = getString(R.string.kg);
        stOk = getString(R.string.ok);
        stQst = getString(R.string.question);
        stTheory = getString(R.string.theory_c_proper);
        // Replaces the subtitle set from stMode a few lines above.
        tvSubTitle.setText(stTheory);
        //Ad
        mSetting = getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (openedZone){
            mAdView.setVisibility(View.GONE);
        }
        else {
            // The ad SDK is initialised only when the banner is going to be shown.
            MobileAds.initialize(getApplicationContext(),getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        //end_Ad
        ThemeUpdater();
        viewUpdater();
    }

    /**
     * Reads colours from the first row of the stored colour config and applies them to the
     * background, buttons, fraction bars and cells. Each value is parsed with Integer.parseInt, so
     * a stored string that is not a decimal integer throws NumberFormatException. With no rows,
     * only text and marker colours get defaults and the views keep their layout look.
     */
    public void ThemeUpdater(){
        colorConfig = dbs.getColorConfig();
        if (colorConfig.size() > 0){
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            res_Mrk_Ntl_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_NEUTRAL_MARKER"));
            res_Mrk_Gd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_GOOD_MARKER"));
            res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));

            tvTitle.setTextColor(resTextColor);
            tvDialogTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);
            // The screen gradient runs top to bottom; the buttons below use the reverse direction
            // with an outline and rounded corners.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] { resTopColor, resBotColor });
            // setBackground exists only from API 16, so older devices get a flat colour instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            }
            else {
                backLayout.setBackgroundColor(resTopColor);
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            }
            else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btOk.setBackground(gradientDrawable);
            }
            else {
                btOk.setBackgroundColor(resBotColor);
            }
            btOk.setTextColor(resTextColor);

            // A single drawable is shared by all ten digit keys.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for(int i = 0; i < 10; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btManage[i].setBackground(gradientDrawable);
                }
                else {
                    btManage[i].setBackgroundColor(resBotColor);
                }
                btManage[i].setTextColor(resTextColor);
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for(int i = 0; i < 2; i++){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btSign[i].setBackground(gradientDrawable);
                }
                else {
                    btSign[i].setBackgroundColor(resBotColor);
                }
                btSign[i].setTextColor(resTextColor);
            }
            for(int i = 0; i < 2; i++){
                tvLines[i].setTextColor(resTextColor);
                // The bar views take the text colour as their background, so the fraction bars are
                // drawn in that colour.
                tvLines[i].setBackgroundColor(resTextColor);
            }
            for(int i = 0; i < 3; i++){
                tvSigns[i].setTextColor(resTextColor);
            }
            for(int i = 0; i < 16; i++){
                tv_smp[i].setTextColor(resTextColor);
            }
        }
        else {
            // Fixed fallback colours, so markers still differ for neutral, right and wrong keys.
            resTextColor = Color.BLACK;
            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    public void onBack(View v){
        finish();
    }

    /**
     * Hands the key's fixed digit to cellNumberUpdater through the shared nowNumber field.
     */
    public class MyClickListener implements View.OnClickListener{
        int number;

        MyClickListener(int number){
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            nowNumber = number;
            cellNumberUpdater();
        }
    }

    /**
     * Works like MyClickListener, but the number it hands over is a negative sign code.
     */
    public class SignClickListener implements View.OnClickListener{
        int number;

        SignClickListener(int number){
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            nowNumber = number;
            cellNumberUpdater();
        }
    }
    /**
     * Builds one task: a proper fraction numenator/denominators, a multiplier pattern, and the
     * expanded fraction the learner must reduce. Example: denominator 7, numerator 3 and pattern 4
     * give 12/28, and res_result becomes 12, 28, 3, 7, 12, -2, 4, 3, 28, -2, 4, 7.
     */
    public void math_blacksmith(){
        random = new Random();
        // nextInt(5) + 1 yields index 1 to 5, so the denominator is 2, 3, 5, 7 or 11.
        denominators = resSimples[random.nextInt(5) + 1];
        // Draws again until the numerator is below the denominator; with denominator 2 only the
        // value 1 passes. Both values come from 1 and primes and differ, so the fraction is
        // already in lowest terms.
        do {
            numenator = resSimples[random.nextInt(6)];
        } while (numenator >= denominators);
        // Multiplier from 2 to 5.
        pattern = random.nextInt(4) + 2;
        up_numenator = numenator * pattern;
        up_denominators=denominators * pattern;
        res_result = new int[12];
        // negative values stand for a sign from signPlan
        res_result[0]  = up_numenator;
        res_result[1]  = up_denominators;
        res_result[2]  = numenator;
        res_result[3]  = denominators;
        res_result[4]  = up_numenator;
        // Cells 4 to 7 read up_numenator / pattern = numenator, and cells 8 to 11 the same for the
        // denominator; cells 2 and 3 hold the reduced result.
        res_result[5]  = -2;
        res_result[6]  = pattern;
        res_result[7]  = numenator;
        res_result[8]  = up_denominators;
        res_result[9]  = -2;
        res_result[10] = pattern;
        res_result[11] = denominators;
    }

    /**
     * Picks the cell to fill from stepCounter and starts a new task at step 0. Steps 0 to 7 map to
     * cells 4 to 11 and steps 8 and 9 to cells 2 and 3, so both divisions are written before the
     * result.
     */
    public void viewUpdater(){
        if(stepCounter == 0){
            // Text and borders are cleared before the new task is generated, so nothing from the
            // last task stays visible.
            dataBigCleaner();
            markerBigCleaner();
            math_blacksmith();
            tv_smp[0].setText(String.valueOf(res_result[0]));
            tv_smp[1].setText(String.valueOf(res_result[1]));
            position = 4;
        } else if(stepCounter > 0 && stepCounter < 8){
            position = stepCounter + 4;
        } else {
            position = stepCounter - 6;
        }
        blockUpdater();
    }

    /**
     * Turns the value of the current cell into the keys expected. A non-negative value is split
     * into decimal digits, so 28 expects 2 then 8; a negative sign code stays a single key. It
     * then resets cellCounter and marks the cell neutral.
     */
    public void blockUpdater(){
        if(res_result[position] >= 0) {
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
        allBlueMarker();
    }

    /**
     * Paints the current cell with the neutral marker to show where input goes.
     */
    public void allBlueMarker(){
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] { resBotColor, res_Mrk_Ntl_Color});
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_smp[position].setBackground(gradientDrawable);
        }
        else {
            tv_smp[position].setBackgroundColor(res_Mrk_Ntl_Color);
        }
    }

    /**
     * Checks one key press against the next expected key of the current cell. The cell text holds
     * the correct keys entered so far plus at most one wrong character, so cutting it to
     * cellCounter characters drops that character. Example: expecting 2 then 8, pressing 2, 5, 8
     * shows "2", then "25", then "28".
     */
    public void cellNumberUpdater(){
        if(nowNumber == cellPlan[cellCounter]){
            rightNumber = true;
            stCollect = "";
            stCollect =  String.valueOf(tv_smp[position].getText().toString());
            // After a wrong key the text has one extra character, cut off before appending; after
            // a right key it is already exact.
            if(!oldNumber){
                stCollect = stCollect.substring(0,cellCounter);
            }
            if(nowNumber >= 0){
                stCollect = stCollect + nowNumber;
            } else {
                // Sign codes -1 and -2 are written as signPlan[0] and signPlan[1].
                stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1];
            }
            tv_smp[position].setText(stCollect);
            cellCounter++;
            oldNumber = true;
        } else {
            // A wrong key is shown but cellCounter does not move, so the same key is expected
            // again.
            rightNumber = false;
            stCollect = "";
            stCollect =  String.valueOf(tv_smp[position].getText().toString());
            stCollect = stCollect.substring(0,cellCounter);
            if(nowNumber >= 0){
                stCollect = stCollect + nowNumber;
            } else {
                stCollect = stCollect + signPlan[Math.abs(nowNumber) - 1];
            }
            tv_smp[position].setText(stCollect);
            oldNumber = false;
        }

        allMarkerChecker();

        // Once the cell is complete the next step begins; completing step 9, cell 3, ends the task
        // with the dialog.
        if(cellCounter == cellVolume){
            if(stepCounter < 9) {
                stepCounter++;
                viewUpdater();
            }
            else {
                goodMessage();
            }
        }
    }

    /**
     * Shows a dialog that cannot be dismissed by back or outside touch, stating that the expanded
     * fraction equals the reduced one; its button starts a new task and closes the dialog.
     */
    public void goodMessage(){
        ok_dialog = new AlertDialog.Builder(context);

        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_train_play_ok, null);

        for(int i = 0; i < 6; i++){
            tvDialogVol[i] = (TextView) dialogView.findViewById(res_tvDialogVol[i]);
            tvDialogVol[i].setTextColor(resTextColor);
        }
        // Only four number cells are needed for the two fractions.
        tvDialogVol[4].setVisibility(View.GONE);
        tvDialogVol[5].setVisibility(View.GONE);
        for(int i = 0; i < 2; i++){
            tvDialogSign[i] = (TextView) dialogView.findViewById(resTvDialogSign[i]);
            tvDialogSign[i].setTextColor(resTextColor);
            tvDialogSign[i].setBackgroundColor(resTextColor);
        }
        tvDialogMiddleSign = (TextView) dialogView.findViewById(R.id.id_sa);
        tvDialogMiddleSign.setTextColor(resTextColor);
        tvDialogMiddleSign.setText("=");
        // From here on tvDialogTitle refers to the dialog's title, no longer the one in the
        // activity layout.
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_title);
        tvDialogTitle.setTextColor(resTextColor);
        btCancel = (Button) dialogView.findViewById(R.id.button13);

        tvDialogVol[0].setText(String.valueOf(up_numenator));
        tvDialogVol[1].setText(String.valueOf(up_denominators));
        tvDialogVol[2].setText(String.valueOf(numenator));
        tvDialogVol[3].setText(String.valueOf(denominators));

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {resTopColor, resBotColor });
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        // The dialog background is themed only when colour config exists; the button below is
        // themed either way.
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
        }
        else {
            btCancel.setBackgroundColor(resBotColor);
        }
        btCancel.setTextColor(resTextColor);

        ok_dialog.setView(dialogView).create();
        ok_dialog.setCancelable(false);
        final AlertDialog dialog = ok_dialog.create();
        dialog.show();
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resetting to step 0 makes viewUpdater clear the cells and generate a new task.
                stepCounter = 0;
                viewUpdater();
                dialog.cancel();
            }
        });
    }

    /**
     * Paints the current cell with the good or bad marker according to rightNumber; before API 16
     * the flat colour is used.
     */
    public void allMarkerChecker(){
        int oldColor;
        if(rightNumber){
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] { resBotColor, res_Mrk_Gd_Color});
            gradientDrawable.setStroke(cell_width, resTextColor);
            gradientDrawable.setCornerRadius(cell_radius);
            oldColor = res_Mrk_Gd_Color;
        } else {
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] { resBotColor, res_Mrk_Bd_Color});
            gradientDrawable.setStroke(cell_width, resTextColor);
            gradientDrawable.setCornerRadius(cell_radius);
            oldColor = res_Mrk_Bd_Color;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tv_smp[position].setBackground(gradientDrawable);
        }
        else {
            tv_smp[position].setBackgroundColor(oldColor);
        }
    }

    /**
     * Toggles between showing the full answer and going on with practice. Revealing clears the
     * markers, hides the keypad and writes all ten answer cells from res_result; pressing again
     * brings back the keypad and starts a new task, so the revealed one is never entered.
     */
    public void onOk(View v){
        if(openAnswer){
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
            tv_smp[2].setText(String.valueOf(res_result[2]));
            tv_smp[3].setText(String.valueOf(res_result[3]));
            tv_smp[4].setText(String.valueOf(res_result[4]));
            // Cells 5 and 9 hold sign codes, turned into text the same way as in
            // cellNumberUpdater.
            tv_smp[5].setText(signPlan[Math.abs(res_result[5])-1]);
            tv_smp[6].setText(String.valueOf(res_result[6]));
            tv_smp[7].setText(String.valueOf(res_result[7]));
            tv_smp[8].setText(String.valueOf(res_result[8]));
            tv_smp[9].setText(signPlan[Math.abs(res_result[9])-1]);
            tv_smp[10].setText(String.valueOf(res_result[10]));
            tv_smp[11].setText(String.valueOf(res_result[11]));
            openAnswer = true;
        }
    }

    /**
     * Empties all sixteen cells, the hidden ones included.
     */
    public void dataBigCleaner(){
        for(int i = 0; i < 16; i++){
            tv_smp[i].setText(stCleanVar);
        }
    }

    /**
     * Re-enables the keys and gives all 16 cells one shared bordered background with no fill.
     * Before API 16 the background is transparent.
     */
    public void markerBigCleaner(){
        for(int i = 0; i < 10; i++){
            btManage[i].setClickable(true);
        }
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        for(int i = 0; i < 16; i++){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_smp[i].setBackground(gradientDrawable);
            }
            else {
                tv_smp[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

}
