/*
 * Shows a fraction word problem and solves it step by step with animated numbers: "d/d is V kg, so
 * n/d is ? kg", or the reverse form that gives the weight and asks for the numerator.
 * math_blacksmith fills res_result with a random problem. viewUpdater reads res_result according
 * to stepCounter, and each step starts one animation of the two flying View_theory_simb labels.
 * Animation-end listeners then write the finished problem line or equation line into
 * View_theory_static. After step 5, the next Right press opens a dialog whose button switches
 * actionMode and starts a new problem. Colors come from DB_settings, and a stored preference flag
 * decides whether the ad banner is loaded or hidden.
 */
package ru.mimera.fractions2.Theory.A_theory_simple_frct_count;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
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

public class Activity_theory_a_numb extends Activity {
    Button button[] = new Button[3];
    int resButton[] = {R.id.button25, R.id.button26, R.id.button27};
    /**
     * The two flying labels. Each step animates one or both of them, and a listener on one of them
     * completes the step.
     */
    View_theory_simb view_theory_simbs[] = new View_theory_simb[2];
    int res_view_theory_simbs[] = {R.id.id_view_theory_simb_00, R.id.id_view_theory_simb_01};
    RelativeLayout backLayout;
    GradientDrawable gradientDrawable;
    int line_width, corner_radius, spareA, spareB;
    Button btBack;
    TextView tvTitle;
    View_theory_static view_theory_static;
    ArrayList<HashMap<String, String>> colorConfig;
    int resTopColor, resBotColor, resTextColor;
    Context context;
    Intent intent;
    DB_settings dbs;
    ArrayList<String> data_list, firstLine, secondLine;
    ArrayList<ArrayList<String>> data_set;
    int denominators, numenator, pattern, volume, sub_volume, plus_sign;
    Random random;
    /**
     * Filled by math_blacksmith with 14 slots: 0 to 6 describe the problem, 8 and 9 the first
     * equation, and 10, 12 and 13 the second. viewUpdater and its listeners read these slots by
     * index, so both sides must keep the same layout.
     */
    int res_result[];
    int[] resSimples = {1, 2, 3, 5, 7, 11};
    boolean simple_mode;
    /**
     * Changed only by the dialog button in resumeAlert. It is read both when res_result is built
     * and when it is drawn, so a change must be followed by math_blacksmith before viewUpdater.
     */
    int actionMode = 0; // 0-simple collect;1-simple split
    AlertDialog.Builder ok_dialog;
    LayoutInflater inflater;
    View dialogView;
    TextView tvDialogVol[] = new TextView[6];
    int[] res_tvDialogVol = {R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_03, R.id.id_tv_04, R.id.id_tv_05};
    TextView tvDialogSign[] = new TextView[2];
    int[] resTvDialogSign = {R.id.id_s_00, R.id.id_s_01};
    TextView tvDialogMiddleSign;
    String[] st_sign = {"+", "-", "x", "/", "="};
    Button btCancel;
    int x;
    TextView tvDialogTitle;
    String stCollect, stKg, stSgn;
    private SharedPreferences mSetting;
    /**
     * Preference file name and key of the flag that decides whether the ad banner is shown.
     */
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    boolean openedZone;
    /**
     * The animation step viewUpdater plays, from 0 to 5. onRight raises it by one; onLeft, onNew
     * and the dialog button reset it to 0.
     */
    int stepCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_a_numb);
        context = this;
        dbs = new DB_settings(context);
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_theory);
        btBack = (Button) findViewById(R.id.button28);
        tvTitle = (TextView) findViewById(R.id.textView100);
        for (int i = 0; i < 3; i++) {
            button[i] = (Button) findViewById(resButton[i]);
        }
        view_theory_static = (View_theory_static) findViewById(R.id.id_view_theory_static);
        for (int i = 0; i < 2; i++)
            view_theory_simbs[i] = (View_theory_simb) findViewById(res_view_theory_simbs[i]);
        // Stroke width and corner radius used by every drawable built in ThemeUpdater and
        // resumeAlert.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);
        stKg = getString(R.string.kg);
        stSgn = "->";
        // Стартовая загрузка окна рекламы и проверка
        mSetting = getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        // Defaults to false, so the banner is requested unless the flag has been stored as true.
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

        // Order matters. The theme sets resTextColor and the views' textColor first, then
        // math_blacksmith fills res_result, which step 0 of viewUpdater reads.
        ThemeUpdater();
        math_blacksmith();
        viewUpdater();
    }

    /**
     * Uses only the first color row from DB_settings. Its three values are strings parsed to int
     * colors. With no row, only resTextColor is set, to black; resTopColor and resBotColor stay 0
     * and the views keep their layout backgrounds.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            tvTitle.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});
            // setBackground needs API 16, so older devices get a flat top color instead of the
            // gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                backLayout.setBackground(gradientDrawable);
            else
                backLayout.setBackgroundColor(resTopColor);
            // One drawable instance is shared by all three buttons; the back button gets its own
            // instance below.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 3; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                    button[i].setBackground(gradientDrawable);
                else
                    button[i].setBackgroundColor(resBotColor);
                button[i].setTextColor(resTextColor);
            }
            // header buttons
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                btBack.setBackground(gradientDrawable);
            else
                btBack.setBackgroundColor(resBotColor);
            btBack.setTextColor(resTextColor);

            view_theory_static.textColor = resTextColor;
            for (int i = 0; i < 2; i++)
                view_theory_simbs[i].textColor = resTextColor;
        } else resTextColor = Color.BLACK;
    }

    /**
     * Replays the current problem from step 0 without new numbers. labels_Cleaner first hides
     * everything drawn so far.
     */
    public void onLeft(View v) {
        stepCounter = 0;
        labels_Cleaner();
        viewUpdater();
    }

    /**
     * Builds a new random problem of the current actionMode and restarts at step 0.
     */
    public void onNew(View v) {
        stepCounter = 0;
        math_blacksmith();
        viewUpdater();
    }

    /**
     * Steps 1 to 5 each play one animation. A press while already at step 5 opens the dialog
     * instead of advancing.
     */
    public void onRight(View v) {
        if (stepCounter < 5) {
            stepCounter++;
            viewUpdater();
        } else {
            resumeAlert();
        }
    }

    public void onBack(View v) {
        // Завершение активити
        finish();
    }

    // Генератор матрицы
    public void math_blacksmith() {
        random = new Random();
        // denominators is 2 to 11. numenator is 1 to 9 and is redrawn until it is smaller than
        // denominators; since denominators is at least 2, the value 1 always passes, so the loop
        // ends. Example: denominators 4, numenator 3, pattern 5 gives volume 20 and sub_volume 15.
        denominators = random.nextInt(10) + 2;
        do {
            numenator = random.nextInt(9) + 1;
        } while (numenator >= denominators);
        // pattern is 1 to 5 and scales both the whole and the part, so volume and sub_volume are
        // always exact multiples of denominators and numenator.
        pattern = random.nextInt(5) + 1;
        volume = denominators * pattern;
        sub_volume = numenator * pattern;
        res_result = new int[14];
        // Slots 0 to 6 and 8 to 9 are the same in both modes; 6, 8 and 9 form volume /
        // denominators = pattern (20 / 4 = 5). Mode 0 ends with pattern, numenator, sub_volume (5
        // x 3 = 15). Mode 1 ends with sub_volume, pattern, numenator (15 / 5 = 3).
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

    // Обновления экрана
    public void viewUpdater() {
        // Each case only starts an animation. The static view is updated in the animation-end
        // listener, so firstLine and secondLine get their results only after that step's animation
        // has finished.
        switch (stepCounter) {
            case 0 -> {
                // Hides fliers and all earlier lines before drawing the bare problem, so a restart
                // from any step looks the same.
                labels_Cleaner();
                data_list = new ArrayList<>();
                data_list.add(String.valueOf(res_result[0]));// 0
                data_list.add(String.valueOf(res_result[1]));// 1
                data_list.add(String.valueOf(res_result[2]));// 2
                data_list.add(stKg);// 3
                data_list.add(stSgn);// 4
                // Mode 0 asks for the weight of numenator/denominators. Mode 1 shows that weight
                // and asks for the numerator instead.
                if (actionMode == 0) {
                    data_list.add(String.valueOf(res_result[3]));
                    data_list.add(String.valueOf(res_result[4]));
                    data_list.add("?");
                } else {
                    data_list.add("?");
                    data_list.add(String.valueOf(res_result[4]));
                    data_list.add(String.valueOf(res_result[5]));
                }
                data_list.add(stKg);
                view_theory_static.drawUpdater(data_list, true);
                view_theory_static.invalidate();
            }
            case 1 -> {
                // First equation with a blank result slot, e.g. "20 / 4 = ", kept in a field
                // because steps 2 and 3 read it again.
                firstLine = new ArrayList<>();
                firstLine.add(String.valueOf(res_result[6]));// 0
                firstLine.add(st_sign[3]);// 1
                firstLine.add(String.valueOf(res_result[8]));// 2
                firstLine.add(st_sign[4]);// 3
                firstLine.add(" ");// 4
                // simb[0] carries the denominator and simb[1] the total weight; the integer
                // arguments are passed to View_theory_simb as they stand.
                view_theory_simbs[0].drawUpdater(firstLine.get(2), 0, 3, 0, 3, 1, true);
                view_theory_simbs[0].invalidate();
                view_theory_simbs[1].drawUpdater(firstLine.get(0), 1, 1, 1, 3, 1, true);
                // Only simb[1] gets a listener here. The end of its animation writes the line into
                // the static view and hides both fliers.
                view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_static.firstLineUpdater(firstLine, true);
                        view_theory_static.invalidate();
                        fliersCleaner();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view_theory_simbs[1].invalidate();
            }
            case 2 -> {
                // Reads firstLine from step 1, so steps must run in order, which onRight keeps by
                // moving one step at a time.
                view_theory_simbs[0].drawUpdater(firstLine.get(0), 1, 5, 3, 3, 1, true);
                view_theory_simbs[0].invalidate();
                view_theory_simbs[1].drawUpdater(firstLine.get(2), 3, 5, 3, 3, 1, true);
                view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Rebuilt rather than edited, with pattern in slot 4, giving e.g. "20 / 4
                        // = 5".
                        firstLine = new ArrayList<>();
                        firstLine.add(String.valueOf(res_result[6]));// 0
                        firstLine.add(st_sign[3]);// 1
                        firstLine.add(String.valueOf(res_result[8]));// 2
                        firstLine.add(st_sign[4]);// 3
                        firstLine.add(String.valueOf(res_result[9]));// 4
                        view_theory_static.firstLineUpdater(firstLine, true);
                        view_theory_static.invalidate();
                        fliersCleaner();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view_theory_simbs[1].invalidate();
            }
            case 3 -> {
                secondLine = new ArrayList<>();
                secondLine.add(String.valueOf(res_result[10]));// 0
                // Multiplication in mode 0 and division in mode 1, matching the operand order
                // math_blacksmith stored in slots 10 and 12.
                if (actionMode == 0)
                    secondLine.add(st_sign[2]);// 1
                else
                    secondLine.add(st_sign[3]);// 1
                secondLine.add(String.valueOf(res_result[12]));// 2
                secondLine.add(st_sign[4]);// 3
                secondLine.add(" ");// 4
                // Both modes fly the same two operands of secondLine but pass different integer
                // arguments to the fliers.
                if (actionMode == 0) {
                    view_theory_simbs[0].drawUpdater(secondLine.get(2), 4, 3, 0, 4, 1, true);
                    view_theory_simbs[1].drawUpdater(secondLine.get(0), 5, 1, 3, 4, 1, true);
                } else {
                    view_theory_simbs[0].drawUpdater(secondLine.get(2), 5, 3, 3, 4, 1, true);
                    view_theory_simbs[1].drawUpdater(secondLine.get(0), 5, 1, 1, 4, 1, true);
                }
                view_theory_simbs[0].invalidate();
                view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Same blank-result line as above, now written into the static view's
                        // second line.
                        secondLine = new ArrayList<>();
                        secondLine.add(String.valueOf(res_result[10]));// 0
                        if (actionMode == 0)
                            secondLine.add(st_sign[2]);// 1
                        else
                            secondLine.add(st_sign[3]);// 1
                        secondLine.add(String.valueOf(res_result[12]));// 2
                        secondLine.add(st_sign[4]);// 3
                        secondLine.add(" ");// 4
                        view_theory_static.secondLineUpdater(secondLine, true);
                        view_theory_static.invalidate();
                        fliersCleaner();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view_theory_simbs[1].invalidate();
            }
            case 4 -> {
                // Reads secondLine from step 3. On end it is rebuilt with res_result[13] in slot
                // 4, e.g. "5 x 3 = 15" or "15 / 5 = 3".
                view_theory_simbs[0].drawUpdater(secondLine.get(0), 1, 5, 4, 4, 1, true);
                view_theory_simbs[0].invalidate();
                view_theory_simbs[1].drawUpdater(secondLine.get(2), 3, 5, 4, 4, 1, true);
                view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        secondLine = new ArrayList<>();
                        secondLine.add(String.valueOf(res_result[10]));// 0
                        if (actionMode == 0)
                            secondLine.add(st_sign[2]);// 1
                        else
                            secondLine.add(st_sign[3]);// 1
                        secondLine.add(String.valueOf(res_result[12]));// 2
                        secondLine.add(st_sign[4]);// 3
                        secondLine.add(String.valueOf(res_result[13]));// 4
                        view_theory_static.secondLineUpdater(secondLine, true);
                        view_theory_static.invalidate();
                        fliersCleaner();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                view_theory_simbs[1].invalidate();
            }
            case 5 -> {
                // Flies secondLine slot 4, which holds the result once step 4's end listener has
                // run. Mode 0 uses simb[0] and mode 1 uses simb[1], each with its own listener.
                if (actionMode == 0) {
                    view_theory_simbs[0].drawUpdater(secondLine.get(4), 5, 5, 4, 1, 1, true);
                    view_theory_simbs[0].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The problem is redrawn with no "?", showing both numenator and
                            // sub_volume. Both modes end with this same list.
                            data_list = new ArrayList<>();
                            data_list.add(String.valueOf(res_result[0]));// 0
                            data_list.add(String.valueOf(res_result[1]));// 1
                            data_list.add(String.valueOf(res_result[2]));// 2
                            data_list.add(stKg);// 3
                            data_list.add(stSgn);// 4
                            data_list.add(String.valueOf(res_result[3]));
                            data_list.add(String.valueOf(res_result[4]));
                            data_list.add(String.valueOf(res_result[5]));
                            data_list.add(stKg);
                            view_theory_static.drawUpdater(data_list, true);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view_theory_simbs[0].invalidate();
                } else {
                    view_theory_simbs[1].drawUpdater(secondLine.get(4), 5, 4, 4, 0, 1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            data_list = new ArrayList<>();
                            data_list.add(String.valueOf(res_result[0]));// 0
                            data_list.add(String.valueOf(res_result[1]));// 1
                            data_list.add(String.valueOf(res_result[2]));// 2
                            data_list.add(stKg);// 3
                            data_list.add(stSgn);// 4
                            data_list.add(String.valueOf(res_result[3]));
                            data_list.add(String.valueOf(res_result[4]));
                            data_list.add(String.valueOf(res_result[5]));
                            data_list.add(stKg);
                            view_theory_static.drawUpdater(data_list, true);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    view_theory_simbs[1].invalidate();
                }
            }
        }
    }

    // Диалоговое окно оценки
    public void resumeAlert() {
        // Shows the solved problem in a dialog built from dialog_train_play_ok, themed like the
        // screen. Its one button switches to the other problem kind.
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
            // Background and text share one color, so these sign views show as solid bars of that
            // color.
            tvDialogSign[i].setBackgroundColor(resTextColor);
        }
        tvDialogMiddleSign = (TextView) dialogView.findViewById(R.id.id_sa);
        tvDialogMiddleSign.setTextColor(resTextColor);
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_title);
        tvDialogTitle.setTextColor(resTextColor);
        tvDialogTitle.setVisibility(View.GONE);
        btCancel = (Button) dialogView.findViewById(R.id.button13);
        // The six values fill the dialog in the same order as the problem line: denominators,
        // denominators, total, numenator, denominators, part.
        tvDialogVol[0].setText(String.valueOf(denominators));// denominators 0
        tvDialogVol[1].setText(String.valueOf(denominators));// denominators 1
        // int plus String concatenates, e.g. 20 followed by the kg label.
        stCollect = volume + stKg;
        tvDialogVol[2].setText(stCollect);// bag 2
        tvDialogVol[3].setText(String.valueOf(numenator));// 3
        tvDialogVol[4].setText(String.valueOf(denominators));// denominators 4
        stCollect = sub_volume + stKg;
        tvDialogVol[5].setText(stCollect);// 5
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        // Without a color row the dialog keeps its layout background, because resTopColor and
        // resBotColor are still 0.
        if (colorConfig.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                dialogView.setBackground(gradientDrawable);
            else
                dialogView.setBackgroundColor(resBotColor);
        }
        // кнопка продолжить
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            btCancel.setBackground(gradientDrawable);
        else
            btCancel.setBackgroundColor(resBotColor);
        btCancel.setTextColor(resTextColor);
        ok_dialog.setView(dialogView).create();
        // Not cancelable, so the button below is the only way to close the dialog.
        ok_dialog.setCancelable(false);
        // The dialog shown is this create() result; the click listener captures it so the button
        // can close it.
        AlertDialog dialog = ok_dialog.create();
        dialog.show();
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode flips before math_blacksmith so the new res_result uses the new slot
                // layout. Then the screen restarts at step 0.
                if (actionMode == 0)
                    actionMode = 1;
                else
                    actionMode = 0;
                stepCounter = 0;
                math_blacksmith();
                viewUpdater();
                dialog.cancel();
            }
        });
    }

    /**
     * Hides both fliers with empty text and stops any running animation. Each animation-end
     * listener calls it after writing its line.
     */
    public void fliersCleaner() {
        view_theory_simbs[0].drawUpdater("", 0, 0, 0, 0, 0, false);
        view_theory_simbs[0].clearAnimation();
        view_theory_simbs[0].invalidate();
        view_theory_simbs[1].drawUpdater("", 0, 0, 0, 0, 0, false);
        view_theory_simbs[1].clearAnimation();
        view_theory_simbs[1].invalidate();
    }

    /**
     * Hides the fliers and tells the static view to stop drawing the problem and both equation
     * lines. The lists are passed as they stand, and viewUpdater's step 0 then redraws the
     * problem.
     */
    public void labels_Cleaner() {
        for (int i = 0; i < 2; i++) {
            view_theory_simbs[i].drawUpdater("", 0, 0, 0, 0, 0, false);
            view_theory_simbs[i].clearAnimation();
            view_theory_simbs[i].invalidate();
        }
        view_theory_static.drawUpdater(data_list, false);
        view_theory_static.firstLineUpdater(firstLine, false);
        view_theory_static.secondLineUpdater(secondLine, false);
        view_theory_static.invalidate();
    }
}
