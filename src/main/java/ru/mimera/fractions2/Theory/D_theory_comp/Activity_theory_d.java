/*
 * Teaches how to compare two fractions step by step. The pair is drawn as shapes, lines, a title
 * and moving labels in three modes: equal denominators; equal denominators with the right fraction
 * shown multiplied by a factor; and different denominators brought to a common one.
 * math_blacksmith fills the static fractions, the products and the string arrays for modeCounter,
 * and viewUpdater hands them to the custom views for stepCounter. The button handlers move both
 * counters and make new numbers only at a mode change or on onNew. Colors come from the first
 * settings row, and a stored preference decides whether an ad banner loads.
 */
package ru.mimera.fractions2.Theory.D_theory_comp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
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
 * All lesson state lives in fields. onCreate must finish its view lookups before any handler runs,
 * because every other method dereferences these view fields.
 */
public class Activity_theory_d extends Activity {

    //<editor-fold desc="Переменные интерфейса">
    Context context;

    RelativeLayout backLayout;
    Button btBack;
    TextView tvTitle;
    /**
     * resButton lists the layout ids in the same order as button, so button[i] is found from
     * resButton[i]. Both arrays must keep length 3 to match the loops in onCreate and
     * ThemeUpdater.
     */
    Button[] button = new Button[3];
    int[] resButton = {R.id.id_button_00, R.id.id_button_01, R.id.id_button_02};

    GradientDrawable gradientDrawable;
    Random random;

    DB_settings dbs;
    ArrayList<HashMap<String, String>> colorConfig;
    int resTopColor;
    int resBotColor;
    int resTextColor;
    int resShapeFillColor;
    int resShapeContColor;
    int line_width;
    int shapeWidth;
    int corner_radius;
    //</editor-fold>

    //переменные для Label_fly
    int upCoeph;
    /**
     * Labels 0 to 4. Label 0 shows "?" at each mode's first step and the sign at the last step of
     * modes 1 and 2. In mode 0, label 1 shows the sign; in modes 1 and 2, labels 1 to 4 carry the
     * factor captions.
     */
    D_theory_label_fly[] d_theory_label_fly = new D_theory_label_fly[5];
    /**
     * These ids line up index by index with d_theory_label_fly and must stay five long for the
     * loops in onCreate, ThemeUpdater and labels_Cleaner.
     */
    int[] res_d_theory_label_fly = {R.id.view_01, R.id.view_02, R.id.view_03, R.id.view_04, R.id.view_05};

    //переменные для Shape
    int sub_a, sub_b, sub_c, sub_d, a_c, c_c;
    D_theory_shape d_theory_shape_left;
    D_theory_shape d_theory_shape_right;
    D_theory_title d_theory_title;

    //переменные для Lines
    D_theory_lines[] d_theory_lines_left = new D_theory_lines[2];
    /**
     * Slot 0 on each side is drawn at every step 0. Slot 1 only receives the second fraction at
     * step 2 of modes 1 and 2.
     */
    D_theory_lines[] d_theory_lines_right = new D_theory_lines[2];

    /**
     * Holds 1, 2, 3, 5, 7, 11. A denominator found here sets simple. Indices 0 to 4 supply
     * candidate numerators, indices 1 to 3 (2, 3, 5) are the factors the reducibility test tries,
     * and indices 2 to 4 (3, 5, 7) are the mode 1 scale factors.
     */
    int[] resSimples = {1, 2, 3, 5, 7, 11};

    //<editor-fold desc="Переменные сравнения">
    boolean simple;

    /**
     * These are static, so the four values are shared by every instance of the activity and are
     * overwritten by each math_blacksmith call. The left fraction is leftNum/leftDen and the right
     * is rightNum/rightDen.
     */
    static int leftNum, leftDen, rightNum, rightDen;
    /**
     * Added to leftNum so that, for a denominator in resSimples, the right numerator differs from
     * the left by exactly one.
     */
    int[] randomPlan = {-1, 1};
    /**
     * nums holds the four values the title shows at step 0 (numerator, denominator, numerator,
     * denominator). mode_nums holds the values the title switches to when a step-2 animation ends;
     * in mode 0 the two arrays match.
     */
    String[] nums = new String[4];
    String[] mode_nums = new String[4];
    /**
     * Stays "?" until math_blacksmith writes ">", "<" or "=".
     */
    String sign = "?";
    //</editor-fold>

    //<editor-fold desc="Переменные Premium">
    private SharedPreferences mSetting;
    /**
     * The preference file name and key. openedZone is read once in onCreate and only decides the
     * ad banner.
     */
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    boolean openedZone;
    //</editor-fold>

    int modeCounter = 0, stepCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before every findViewById below, or the lookups return null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_d);

        context = this;
        dbs = new DB_settings(context);

        backLayout = (RelativeLayout) findViewById(R.id.backLayout_theory);
        btBack = (Button) findViewById(R.id.id_button);
        tvTitle = (TextView) findViewById(R.id.textView100);

        for (int i = 0; i < 3; i++) button[i] = (Button) findViewById(resButton[i]);

        d_theory_title = (D_theory_title) findViewById(R.id.view_00);

        for (int i = 0; i < 5; i++)
            d_theory_label_fly[i] = (D_theory_label_fly) findViewById(res_d_theory_label_fly[i]);

        d_theory_shape_left = (D_theory_shape) findViewById(R.id.view_06);
        d_theory_lines_left[0] = (D_theory_lines) findViewById(R.id.view_07);
        d_theory_lines_left[1] = (D_theory_lines) findViewById(R.id.view_08);

        d_theory_shape_right = (D_theory_shape) findViewById(R.id.view_09);
        d_theory_shape_right.init();
        d_theory_lines_right[0] = (D_theory_lines) findViewById(R.id.view_10);
        d_theory_lines_right[0].init();
        d_theory_lines_right[1] = (D_theory_lines) findViewById(R.id.view_11);
        d_theory_lines_right[1].init();

        // These are read before ThemeUpdater because it copies line_width into shapeWidth and uses
        // both values for the button strokes. Reading them later would leave both at zero there.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);

        //<editor-fold desc="Блок Premium">
        mSetting = getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to false when the key is absent, so the banner is shown and loaded unless true
        // was stored.
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // With the flag set, the banner is removed from layout with GONE and no ad request is
        // made.
        if (openedZone) mAdView.setVisibility(View.GONE);
        else {
            MobileAds.initialize(getApplicationContext(),
                    getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);

            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        //</editor-fold>

        ThemeUpdater();
        // Order matters. Colors go to the views first, math_blacksmith then fills the fractions
        // and strings for modeCounter 0, and viewUpdater draws step 0 from them. Calling
        // viewUpdater first would hand the views zero fractions and arrays of null strings.
        math_blacksmith();
        viewUpdater();
    }

    //<editor-fold desc="Переключение тем">
    public void ThemeUpdater() {
        // Takes the first row of the color configuration and pushes its colors into the
        // background, the three buttons, the back button and every custom view. An empty result
        // leaves all views untouched. Each value goes through Integer.parseInt, so a missing key
        // or non-numeric text throws NumberFormatException.
        colorConfig = dbs.getColorConfig();

        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            // Shape fill reuses the top color and the contour reuses the text color, so the shapes
            // follow the theme without keys of their own.
            resShapeFillColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resShapeContColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            shapeWidth = line_width;

            tvTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});

            // setBackground exists only from API 16 (Jelly Bean); older devices get the flat top
            // color instead of the gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) backLayout.setBackground(gradientDrawable);
            else backLayout.setBackgroundColor(resTopColor);

            // A fresh drawable, reversed to BOTTOM_TOP and given a stroke and rounded corners.
            // This single instance is set on all three buttons.
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 3; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) button[i].setBackground(gradientDrawable);
                else button[i].setBackgroundColor(resBotColor);
                button[i].setTextColor(resTextColor);
            }

            // btBack gets its own instance, built the same way as the buttons' drawable.
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btBack.setBackground(gradientDrawable);
            else btBack.setBackgroundColor(resBotColor);
            btBack.setTextColor(resTextColor);

            // The title is the only custom view invalidated here. The shapes, lines and labels are
            // invalidated by viewUpdater, which onCreate calls next.
            d_theory_title.textColor = resTextColor;
            d_theory_title.invalidate();

            for (int i = 0; i < 2; i++) {
                d_theory_lines_left[i].colorLine = resTextColor;
                d_theory_lines_right[i].colorLine = resTextColor;
            }

            d_theory_shape_left.textColor = resTextColor;
            d_theory_shape_left.colorFill = resShapeFillColor;
            d_theory_shape_left.colorCont = resShapeContColor;
            d_theory_shape_left.shapeWidth = shapeWidth;

            d_theory_shape_right.textColor = resTextColor;
            d_theory_shape_right.colorFill = resShapeFillColor;
            d_theory_shape_right.colorCont = resShapeContColor;
            d_theory_shape_right.shapeWidth = shapeWidth;

            for (int i = 0; i < 5; i++) {
                d_theory_label_fly[i].textColor = resTextColor;
            }
        }
    }
    //</editor-fold>

    public void math_blacksmith() {
        // Makes a new pair of fractions for the current modeCounter and derives every value the
        // views read: the four static fraction parts, the sub_ products, upCoeph, nums, mode_nums
        // and sign. Each mode repeats the numerator selection code in full, so a change to the
        // selection rule has to be made in all three cases.
        random = new Random();

        switch (modeCounter) {
            //<editor-fold desc="режим 0">
            case 0:
                // nextInt(9) gives 0 to 8, so leftDen lies in 3 to 11. The numerator loops below
                // therefore always have a value under it.
                leftDen = random.nextInt(9) + 3;

                // simple ends true only when a match breaks the loop, and every miss resets it to
                // false, so its earlier value does not matter. For leftDen 9 nothing matches and
                // simple is false; for 7 it is true.
                for (int i = 0; i < 6; i++) {
                    if (leftDen == resSimples[i]) {
                        simple = true;
                        break;
                    }
                    simple = false;
                }

                boolean reducible;
                int product;

                // For a denominator outside resSimples, the numerator is taken from 1, 2, 3, 5, 7.
                // It is redrawn while it is not below the denominator or while it times 2, 3 or 5
                // equals the denominator. With leftDen 6: 2 is rejected (2 times 3), 3 is rejected
                // (3 times 2), and 7 is not below 6, leaving 1 or 5. The loop always ends because
                // 1 passes for 4, 6, 8, 9 and 10.
                if (!simple) {
                    reducible = false;
                    do {
                        leftNum = resSimples[random.nextInt(5)];
                        for (int i = 1; i < 4; i++) {
                            product = leftNum * resSimples[i];
                            if (product == leftDen) {
                                reducible = true;
                                break;
                            }
                            reducible = false;
                        }
                    } while (leftNum >= leftDen || reducible);
                }
                else do leftNum = random.nextInt(10) + 1;
                while (leftNum >= leftDen);

                // Mode 0 keeps both denominators equal, so the comparison depends only on the
                // numerators.
                rightDen = leftDen;

                // Here the right numerator is drawn on its own and may equal leftNum, which yields
                // "=". In the simple branch it is leftNum plus or minus one, retried while it
                // reaches the denominator, equals 0 or equals 11. Example: leftDen 7 with leftNum
                // 6 gives 5 or 7, and 7 is retried until 5 comes up.
                if (!simple) {
                    reducible = false;
                    do {
                        rightNum = resSimples[random.nextInt(5)];
                        for (int i = 1; i < 4; i++) {
                            product = rightNum * resSimples[i];
                            if (product == rightDen) {
                                reducible = true;
                                break;
                            }
                            reducible = false;
                        }
                    } while (rightNum >= rightDen || reducible);
                }
                else do rightNum = leftNum + randomPlan[random.nextInt(2)];
                while (rightNum >= rightDen || rightNum == 0 || rightNum == 11);

                // In this mode nums and mode_nums carry the same four values.
                nums[0] = String.valueOf(leftNum);
                nums[1] = String.valueOf(leftDen);
                nums[2] = String.valueOf(rightNum);
                nums[3] = String.valueOf(rightDen);

                mode_nums[0] = String.valueOf(leftNum);
                mode_nums[1] = String.valueOf(leftDen);
                mode_nums[2] = String.valueOf(rightNum);
                mode_nums[3] = String.valueOf(rightDen);

                break;
            //</editor-fold>

            //<editor-fold desc="режим 1">
            case 1:
                leftDen = random.nextInt(9) + 3;

                for (int i = 0; i < 6; i++) {
                    if (leftDen == resSimples[i]) {
                        simple = true;
                        break;
                    }
                    simple = false;
                }

                if (!simple) {
                    reducible = false;
                    do {
                        leftNum = resSimples[random.nextInt(5)];
                        for (int i = 1; i < 4; i++) {
                            product = leftNum * resSimples[i];
                            if (product == leftDen) {
                                reducible = true;
                                break;
                            }
                            reducible = false;
                        }
                    } while (leftNum >= leftDen || reducible);
                }
                else do leftNum = random.nextInt(10) + 1;
                while (leftNum >= leftDen);

                rightDen = leftDen;

                if (!simple) {
                    reducible = false;
                    do {
                        rightNum = resSimples[random.nextInt(5)];
                        for (int i = 1; i < 4; i++) {
                            product = rightNum * resSimples[i];
                            if (product == rightDen) {
                                reducible = true;
                                break;
                            }
                            reducible = false;
                        }
                    } while (rightNum >= rightDen || reducible);
                }
                else do rightNum = leftNum + randomPlan[random.nextInt(2)];
                while (rightNum >= rightDen || rightNum == 0 || rightNum == 11);

                // nextInt(3) + 2 picks index 2, 3 or 4, so upCoeph is 3, 5 or 7.
                upCoeph = resSimples[random.nextInt(3) + 2];

                // Only the right fraction is scaled: 3/7 with upCoeph 5 gives sub_c 15 and sub_d
                // 35. sub_d uses leftDen, which equals rightDen here.
                sub_c = rightNum * upCoeph;
                sub_d = leftDen * upCoeph;

                // nums shows the scaled right fraction and mode_nums the unscaled one. For 2/7
                // against 3/7 with factor 5, nums is 2, 7, 15, 35 and mode_nums is 2, 7, 3, 7; the
                // title switches to mode_nums after the step-2 animation.
                nums[0] = String.valueOf(leftNum);
                nums[1] = String.valueOf(leftDen);
                nums[2] = String.valueOf(sub_c);
                nums[3] = String.valueOf(sub_d);

                mode_nums[0] = String.valueOf(leftNum);
                mode_nums[1] = String.valueOf(leftDen);
                mode_nums[2] = String.valueOf(rightNum);
                mode_nums[3] = String.valueOf(rightDen);

                break;
            //</editor-fold>

            //<editor-fold desc="режим 2">
            case 2:
                leftDen = random.nextInt(9) + 3;

                for (int i = 0; i < 6; i++) {
                    if (leftDen == resSimples[i]) {
                        simple = true;
                        break;
                    }
                    simple = false;
                }

                if (!simple) {
                    reducible = false;
                    do {
                        leftNum = resSimples[random.nextInt(5)];
                        for (int i = 1; i < 4; i++) {
                            product = leftNum * resSimples[i];
                            if (product == leftDen) {
                                reducible = true;
                                break;
                            }
                            reducible = false;
                        }
                    } while (leftNum >= leftDen || reducible);
                }
                else do leftNum = random.nextInt(10) + 1;
                while (leftNum >= leftDen);

                // Redrawn until it differs from leftDen, so mode 2 always compares unlike
                // denominators. simple is then recomputed for rightDen alone.
                do rightDen = random.nextInt(9) + 3;
                while (rightDen == leftDen);

                for (int i = 0; i < 6; i++) {
                    if (rightDen == resSimples[i]) {
                        simple = true;
                        break;
                    }
                    simple = false;
                }

                if (!simple) {
                    reducible = false;
                    do {
                        rightNum = resSimples[random.nextInt(5)];
                        for (int i = 1; i < 4; i++) {
                            product = rightNum * resSimples[i];
                            if (product == rightDen) {
                                reducible = true;
                                break;
                            }
                            reducible = false;
                        }
                    } while (rightNum >= rightDen || reducible);
                }
                else do rightNum = random.nextInt(10) + 1;
                while (rightNum >= rightDen);

                // Both fractions are raised to the denominator leftDen times rightDen. For 1/4 and
                // 2/5 this gives sub_a 5, sub_b 20, sub_c 8, sub_d 20.
                sub_a = leftNum * rightDen;
                sub_b = leftDen * rightDen;
                sub_c = rightNum * leftDen;
                sub_d = rightDen * leftDen;

                // nums keeps the original fractions and mode_nums the common-denominator ones.
                nums[0] = String.valueOf(leftNum);
                nums[1] = String.valueOf(leftDen);
                nums[2] = String.valueOf(rightNum);
                nums[3] = String.valueOf(rightDen);

                mode_nums[0] = String.valueOf(sub_a);
                mode_nums[1] = String.valueOf(sub_b);
                mode_nums[2] = String.valueOf(sub_c);
                mode_nums[3] = String.valueOf(sub_d);

                break;
            //</editor-fold>
        }

        // Cross multiplication compares the fractions without division. In mode 1 it uses the
        // unscaled rightNum/rightDen, which equals sub_c/sub_d in value. For 1/4 and 2/5, a_c is 5
        // and c_c is 8, so sign is "<".
        a_c = leftNum * rightDen;
        c_c = leftDen * rightNum;

        if (a_c > c_c) sign = ">";
        else if (a_c < c_c) sign = "<";
        else sign = "=";

        // Logs all eight strings at error level on every call, with each array slot as the tag.
        Log.e("nums[0]", nums[0]);
        Log.e("nums[1]", nums[1]);
        Log.e("nums[2]", nums[2]);
        Log.e("nums[3]", nums[3]);

        Log.e("mode_nums[0]", mode_nums[0]);
        Log.e("mode_nums[1]", mode_nums[1]);
        Log.e("mode_nums[2]", mode_nums[2]);
        Log.e("mode_nums[3]", mode_nums[3]);
    }

    //<editor-fold desc="Обработчики для кнопок">
    public void onLeft(View v) {
        // Returns to step 0 of the current mode and redraws the same numbers, since
        // math_blacksmith is not called.
        stepCounter = 0;
        viewUpdater();
    }

    /**
     * Restarts from mode 0 with a fresh pair of fractions.
     */
    public void onNew(View v) {
        stepCounter = 0;
        modeCounter = 0;
        math_blacksmith();
        viewUpdater();
    }

    /**
     * Advances one step. Mode 0 has steps 0 and 1, and modes 1 and 2 have steps 0 to 3. Past the
     * last step the next mode starts with new numbers, and mode 2 wraps to mode 0. modeCounter
     * must be changed before math_blacksmith, because that method switches on it.
     */
    public void onRight(View v) {
        switch (modeCounter) {
            case 0:
                if (stepCounter < 1) {
                    stepCounter++;
                    viewUpdater();
                }
                else {
                    modeCounter++;
                    stepCounter = 0;
                    math_blacksmith();
                    viewUpdater();
                }
                break;
            case 1:
                if (stepCounter < 3) {
                    stepCounter++;
                    viewUpdater();
                }
                else {
                    modeCounter++;
                    stepCounter = 0;
                    math_blacksmith();
                    viewUpdater();
                }
                break;
            case 2:
                if (stepCounter < 3) {
                    stepCounter++;
                    viewUpdater();
                }
                else {
                    modeCounter = 0;
                    stepCounter = 0;
                    math_blacksmith();
                    viewUpdater();
                }
                break;
        }
    }

    /**
     * Closes the activity; no state is saved.
     */
    public void onBack(View v) {
        finish();
    }
    //</editor-fold>

    public void viewUpdater() {
        // Draws the current step of the current mode from the values math_blacksmith left in the
        // fields. Step 0 of each mode clears everything through labels_Cleaner and then draws the
        // full picture. Later steps only add or move labels and lines on top of earlier steps, so
        // they depend on being reached in order through onRight. Every drawUpdater call is paired
        // with invalidate on the same view.
        switch (modeCounter) {
            //<editor-fold desc="режим 0">
            case 0:
                switch (stepCounter) {
                    //<editor-fold desc="вид 0">
                    case 0:
                        labels_Cleaner();
                        // The third argument is -1 for every left-side view and 1 for every
                        // right-side view throughout this method.
                        d_theory_shape_left.drawUpdater(leftNum, leftDen, -1, 0, true);
                        d_theory_lines_left[0].drawUpdater(leftNum, leftDen, -1, 0, true);

                        d_theory_shape_right.drawUpdater(rightNum, rightDen, 1, 0, true);
                        d_theory_lines_right[0].drawUpdater(rightNum, rightDen, 1, 0, true);

                        d_theory_lines_left[0].invalidate();
                        d_theory_shape_left.invalidate();

                        d_theory_lines_right[0].invalidate();
                        d_theory_shape_right.invalidate();

                        d_theory_title.drawUpdater(nums, true);
                        d_theory_title.invalidate();

                        // Label 0 starts with "?" at each mode's first step. A later step redraws
                        // label 0 or label 1 with sign.
                        d_theory_label_fly[0].drawUpdater("?", new int[]{2, 2, 1, 1}, 0, true);
                        d_theory_label_fly[0].invalidate();
                        break;
                    //</editor-fold>

                    //<editor-fold desc="вид 1">
                    case 1:
                        d_theory_label_fly[0].drawUpdater("?", new int[]{2, 2, 1, 1}, 2, true);
                        d_theory_label_fly[0].invalidate();

                        d_theory_label_fly[1].drawUpdater(sign, new int[]{2, 2, 1, 1}, 3, true);
                        d_theory_label_fly[1].invalidate();
                        break;
                    //</editor-fold>
                }
                break;
            //</editor-fold>

            //<editor-fold desc="режим 1">
            case 1:
                switch (stepCounter) {
                    //<editor-fold desc="вид 0">
                    case 0:
                        labels_Cleaner();
                        d_theory_shape_left.drawUpdater(leftNum, leftDen, -1, 0, true);
                        d_theory_lines_left[0].drawUpdater(leftNum, leftDen, -1, 0, true);

                        // The right side shows the scaled fraction sub_c/sub_d, matching nums in
                        // the title.
                        d_theory_shape_right.drawUpdater(sub_c, sub_d, 1, 0, true);
                        d_theory_lines_right[0].drawUpdater(sub_c, sub_d, 1, 0, true);

                        d_theory_lines_left[0].invalidate();
                        d_theory_shape_left.invalidate();

                        d_theory_lines_right[0].invalidate();
                        d_theory_shape_right.invalidate();

                        d_theory_title.drawUpdater(nums, true);
                        d_theory_title.invalidate();

                        d_theory_label_fly[0].drawUpdater("?", new int[]{2, 2, 1, 1}, 0, true);
                        d_theory_label_fly[0].invalidate();
                        break;
                    //</editor-fold>

                    //<editor-fold desc="вид 1">
                    case 1:
                        // Step 1 puts the factor upCoeph, prefixed with "/", on labels 1 and 2.
                        d_theory_label_fly[1].drawUpdater("/" + upCoeph, new int[]{5, 5, 0, 0}, 3, true);
                        d_theory_label_fly[1].invalidate();

                        d_theory_label_fly[2].drawUpdater("/" + upCoeph, new int[]{5, 5, 2, 2}, 3, true);
                        d_theory_label_fly[2].invalidate();
                        break;
                    //</editor-fold>

                    //<editor-fold desc="вид 2">
                    case 2:
                        // Right slot 0 is redrawn with 1 as its fourth argument, and slot 1 gets
                        // the unscaled rightNum/rightDen with 2, placing the equal fraction beside
                        // the scaled one.
                        d_theory_lines_right[0].drawUpdater(sub_c, sub_d, 1, 1, true);
                        d_theory_lines_right[0].invalidate();

                        d_theory_lines_right[1].drawUpdater(rightNum, rightDen, 1, 2, true);
                        d_theory_lines_right[1].invalidate();

                        d_theory_label_fly[1].drawUpdater("/" + upCoeph, new int[]{5, 4, 0, 0}, 1, true);
                        d_theory_label_fly[1].invalidate();

                        d_theory_label_fly[2].drawUpdater("/" + upCoeph, new int[]{5, 4, 2, 2}, 1, true);
                        // The listener is attached after drawUpdater, so translateAnimation must
                        // be non-null by then or this throws NullPointerException. When the
                        // animation ends, both labels are redrawn with false as the last argument
                        // and the title switches from nums to mode_nums. The unscaled right
                        // fraction therefore appears in the title only after the movement
                        // finishes.
                        d_theory_label_fly[2].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                d_theory_label_fly[1].drawUpdater("/" + upCoeph, new int[]{4, 4, 0, 0}, 0, false);
                                d_theory_label_fly[1].invalidate();

                                d_theory_label_fly[2].drawUpdater("/" + upCoeph, new int[]{4, 4, 2, 2}, 0, false);
                                d_theory_label_fly[2].invalidate();

                                d_theory_title.drawUpdater(mode_nums, true);
                                d_theory_title.invalidate();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        d_theory_label_fly[2].invalidate();
                        break;
                    //</editor-fold>

                    //<editor-fold desc="вид 3">
                    case 3:
                        // The last step of mode 1 shows the comparison result in label 0.
                        d_theory_label_fly[0].drawUpdater(sign, new int[]{2, 2, 1, 1}, 3, true);
                        d_theory_label_fly[0].invalidate();
                        break;
                    //</editor-fold>
                }
                break;
            //</editor-fold>

            //<editor-fold desc="режим 2">
            case 2:
                switch (stepCounter) {
                    //<editor-fold desc="вид 0">
                    case 0:
                        labels_Cleaner();
                        // At step 0, mode 2 passes 2 as the fourth argument, where modes 0 and 1
                        // pass 0.
                        d_theory_shape_left.drawUpdater(leftNum, leftDen, -1, 2, true);
                        d_theory_lines_left[0].drawUpdater(leftNum, leftDen, -1, 2, true);

                        d_theory_shape_right.drawUpdater(rightNum, rightDen, 1, 2, true);
                        d_theory_lines_right[0].drawUpdater(rightNum, rightDen, 1, 2, true);

                        d_theory_lines_left[0].invalidate();
                        d_theory_shape_left.invalidate();

                        d_theory_lines_right[0].invalidate();
                        d_theory_shape_right.invalidate();

                        d_theory_title.drawUpdater(nums, true);
                        d_theory_title.invalidate();

                        d_theory_label_fly[0].drawUpdater("?", new int[]{2, 2, 1, 1}, 0, true);
                        d_theory_label_fly[0].invalidate();
                        break;
                    //</editor-fold>

                    //<editor-fold desc="вид 1">
                    case 1:
                        // Labels 1 and 2 show leftDen and labels 3 and 4 show rightDen, the two
                        // factors behind sub_a to sub_d.
                        d_theory_label_fly[1].drawUpdater(nums[1], new int[]{0, 5, 2, 0}, 1, true);
                        d_theory_label_fly[1].invalidate();

                        d_theory_label_fly[2].drawUpdater(nums[1], new int[]{0, 5, 2, 2}, 1, true);
                        d_theory_label_fly[2].invalidate();

                        d_theory_label_fly[3].drawUpdater(nums[3], new int[]{4, 1, 2, 0}, 1, true);
                        d_theory_label_fly[3].invalidate();

                        d_theory_label_fly[4].drawUpdater(nums[3], new int[]{4, 1, 2, 2}, 1, true);
                        // Only label 4 carries the listener, so relabeling all four captions with
                        // an "x" prefix and clearing their animations waits for that label's
                        // animation to end.
                        d_theory_label_fly[4].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                d_theory_label_fly[1].drawUpdater("x" + nums[1], new int[]{5, 5, 0, 0}, 0, true);
                                d_theory_label_fly[1].clearAnimation();
                                d_theory_label_fly[1].invalidate();

                                d_theory_label_fly[2].drawUpdater("x" + nums[1], new int[]{5, 5, 2, 2}, 0, true);
                                d_theory_label_fly[2].clearAnimation();
                                d_theory_label_fly[2].invalidate();

                                d_theory_label_fly[3].drawUpdater("x" + nums[3], new int[]{1, 1, 0, 0}, 0, true);
                                d_theory_label_fly[3].clearAnimation();
                                d_theory_label_fly[3].invalidate();

                                d_theory_label_fly[4].drawUpdater("x" + nums[3], new int[]{1, 1, 2, 2}, 0, true);
                                d_theory_label_fly[4].clearAnimation();
                                d_theory_label_fly[4].invalidate();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        d_theory_label_fly[4].invalidate();
                        break;
                    //</editor-fold>

                    //<editor-fold desc="вид 2">
                    case 2:
                        // Slot 0 on both sides is redrawn with 1 as the fourth argument, and slot
                        // 1 receives the common-denominator fractions sub_a/sub_b and sub_c/sub_d.
                        d_theory_lines_left[0].drawUpdater(leftNum, leftDen, -1, 1, true);
                        d_theory_lines_right[0].drawUpdater(rightNum, rightDen, 1, 1, true);
                        d_theory_lines_left[0].invalidate();
                        d_theory_lines_right[0].invalidate();

                        d_theory_lines_left[1].drawUpdater(sub_a, sub_b, -1, 2, true);
                        d_theory_lines_right[1].drawUpdater(sub_c, sub_d, 1, 2, true);
                        d_theory_lines_left[1].invalidate();
                        d_theory_lines_right[1].invalidate();

                        d_theory_label_fly[1].drawUpdater("x" + nums[1], new int[]{5, 4, 0, 0}, 1, true);
                        d_theory_label_fly[1].invalidate();

                        d_theory_label_fly[2].drawUpdater("x" + nums[1], new int[]{5, 4, 2, 2}, 1, true);
                        d_theory_label_fly[2].invalidate();

                        d_theory_label_fly[3].drawUpdater("x" + nums[3], new int[]{1, 0, 0, 0}, 1, true);
                        d_theory_label_fly[3].invalidate();

                        d_theory_label_fly[4].drawUpdater("x" + nums[3], new int[]{1, 0, 2, 2}, 1, true);
                        // When label 4's animation ends, all four captions are redrawn with false
                        // as the last argument and the title switches to mode_nums. The title then
                        // shows both fractions over leftDen times rightDen.
                        d_theory_label_fly[4].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                d_theory_label_fly[1].drawUpdater("x" + nums[1], new int[]{4, 4, 0, 0}, 0, false);
                                d_theory_label_fly[1].invalidate();

                                d_theory_label_fly[2].drawUpdater("x" + nums[1], new int[]{4, 4, 2, 2}, 0, false);
                                d_theory_label_fly[2].invalidate();

                                d_theory_label_fly[3].drawUpdater("x" + nums[3], new int[]{0, 0, 0, 0}, 0, false);
                                d_theory_label_fly[3].invalidate();

                                d_theory_label_fly[4].drawUpdater("x" + nums[3], new int[]{0, 0, 2, 2}, 0, false);
                                d_theory_label_fly[4].invalidate();

                                d_theory_title.drawUpdater(mode_nums, true);
                                d_theory_title.invalidate();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        d_theory_label_fly[4].invalidate();
                        break;
                    //</editor-fold>

                    //<editor-fold desc="вид 3">
                    case 3:
                        // The last step of mode 2 shows the comparison result. The next onRight
                        // wraps to mode 0 with new numbers.
                        d_theory_label_fly[0].drawUpdater(sign, new int[]{2, 2, 1, 1}, 3, true);
                        d_theory_label_fly[0].invalidate();
                        break;
                    //</editor-fold>
                }
                break;
            //</editor-fold>
        }
    }

    /**
     * Resets every custom view before a step-0 redraw. The title gets "0" strings, each label gets
     * "0" with a zero array, and every shape and line slot gets the fraction 1/2, all with false
     * as the last argument. Running animations on labels and lines are cleared. Step 0 calls
     * drawUpdater only on slot 0 of each line array, so this is the only place slot 1 is reset
     * before a new pair.
     */
    public void labels_Cleaner() {
        d_theory_title.drawUpdater(new String[]{"0", "0", "0", "0"}, false);
        d_theory_title.invalidate();

        for (int i = 0; i < 5; i++) {
            d_theory_label_fly[i].drawUpdater("0", new int[]{0, 0, 0, 0}, 0, false);
            d_theory_label_fly[i].invalidate();
            d_theory_label_fly[i].clearAnimation();
        }

        d_theory_shape_left.drawUpdater(1, 2, 1, 0, false);
        d_theory_lines_left[0].drawUpdater(1, 2, 1, 0, false);
        d_theory_lines_left[1].drawUpdater(1, 2, 1, 0, false);
        d_theory_lines_left[0].clearAnimation();
        d_theory_lines_left[1].clearAnimation();
        d_theory_shape_left.invalidate();
        d_theory_lines_left[0].invalidate();
        d_theory_lines_left[1].invalidate();

        d_theory_shape_right.drawUpdater(1, 2, 1, 0, false);
        d_theory_lines_right[0].drawUpdater(1, 2, 1, 0, false);
        d_theory_lines_right[1].drawUpdater(1, 2, 1, 0, false);
        d_theory_lines_right[0].clearAnimation();
        d_theory_lines_right[1].clearAnimation();
        d_theory_shape_right.invalidate();
        d_theory_lines_right[0].invalidate();
        d_theory_lines_right[1].invalidate();
    }
}
