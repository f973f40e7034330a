/*
 * Animates, step by step, converting a random improper fraction to a mixed number (actionMode 1)
 * or a mixed number to an improper fraction (actionMode 2). math_blacksmith fills res_result for
 * the current mode, and viewUpdater reads it for the current stepCounter (0 to 5). For each step
 * it flies number labels through View_theory_simb views and, when their animation ends, writes the
 * finished line into View_theory_static. The arrow handlers move stepCounter, and past step 5 a
 * dialog that cannot be cancelled shows the whole equation; its button flips the mode and starts a
 * new example. Colours come from the first DB_settings colour row, and the ad loads only while the
 * stored "check" flag is false.
 */
package ru.mimera.fractions2.Theory.B_theory_imp_count;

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

/**
 * Holds all example state in fields shared by the handlers, the animation listeners and the
 * dialog, so every method assumes math_blacksmith has already run at least once.
 */
public class Activity_theory_b_numb extends Activity {

    Context context;
    Intent intent;
    AlertDialog.Builder ok_dialog;
    LayoutInflater inflater;
    View dialogView;
    DB_settings dbs;
    ArrayList<HashMap<String, String>> colorConfig;
    GradientDrawable gradientDrawable;
    ArrayList<String> data_list, firstLine, secondLine;
    ArrayList<ArrayList<String>> data_set;
    RelativeLayout backLayout;
    View_theory_static view_theory_static;

    /**
     * The three step buttons and the back button get the same themed gradient; the dialog's button
     * is found later, in resumeAlert.
     */
    Button btBack, btCancel, button[] = new Button[3];
    int[] resButton = {R.id.button25, R.id.button26, R.id.button27};

    /**
     * Five flying labels: slots 0 and 1 carry the numbers in every step, while slots 2 to 4 are
     * used only in step 2 of mode 1.
     */
    View_theory_simb[] view_theory_simbs = new View_theory_simb[5];
    int[] res_view_theory_simbs = {R.id.id_view_theory_simb_00, R.id.id_view_theory_simb_01,
            R.id.id_view_theory_simb_02, R.id.id_view_theory_simb_03, R.id.id_view_theory_simb_04};
    TextView tvTitle, tvDialogMiddleSign, tvDialogTitle;
    int corner_radius, line_width, numenator, denominators, volume, up_numenator, plus_sign,
            sub_volume, spareA, spareB, spareX, resTopColor, resBotColor, resTextColor;
    /**
     * res_result holds one example's numbers at fixed indices that viewUpdater and its listeners
     * read. resSimples index 0 is 1, so it can be picked as a numerator but never as a
     * denominator.
     */
    int[] res_result, resSimples = {1, 2, 3, 5, 7, 11};
    boolean simple_mode, openedZone;
    /**
     * actionMode 1 reads the improper fraction and writes the mixed number; 2 does the reverse. It
     * starts at 1 and is toggled only by the dialog button.
     */
    int actionMode = 1, pattern, simplesSide;
    String stSgn, stKg, stCollect;
    /**
     * The ids are listed in the order of the tvDialogVol slots that resumeAlert fills, not in the
     * order of their names.
     */
    TextView[] tvDialogVol = new TextView[8];
    int[] res_tvDialogVol = {R.id.id_tv_06, R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_07,
            R.id.id_tv_03, R.id.id_tv_04, R.id.id_tv_02, R.id.id_tv_05};
    TextView[] tvDialogSign = new TextView[2];
    int[] resTvDialogSign = {R.id.id_s_00, R.id.id_s_01};
    String[] st_sign = {"+", "-", "x", "/", "="};
    Random random;

    private SharedPreferences mSetting;
    final String APP_PREFERENCE = "mysetting";
    /**
     * Key of the stored boolean that, when true, hides the ad banner.
     */
    final String APP_PREFERENCE_CHECK = "check";


    /**
     * Current animation step, 0 to 5. Step 0 shows the task with "?" placeholders, steps 1 to 4
     * build the two working lines, and step 5 fills in the answer.
     */
    int stepCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_b_numb);

        context = this;
        dbs = new DB_settings(context);

        backLayout = (RelativeLayout) findViewById(R.id.backLayout_theory);
        btBack = (Button) findViewById(R.id.button28);
        tvTitle = (TextView) findViewById(R.id.textView100);
        for (int i = 0; i < 3; i++) {
            button[i] = (Button) findViewById(resButton[i]);
        }
        view_theory_static = (View_theory_static) findViewById(R.id.id_view_theory_static);

        for (int i = 0; i < 5; i++) {
            view_theory_simbs[i] = (View_theory_simb) findViewById(res_view_theory_simbs[i]);
        }

        // Stroke width and corner radius used by every GradientDrawable on this screen and in the
        // dialog.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius =  getResources().getInteger(R.integer.corner_radius);
        stKg = getString(R.string.kg);
        stSgn = "->";

        mSetting = getSharedPreferences(APP_PREFERENCE, MODE_PRIVATE);
        // The flag defaults to false when it was never stored, so the ad is shown by default.
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);
        AdView mAdView = (AdView) findViewById(R.id.adView);

        if (openedZone) {
            mAdView.setVisibility(View.GONE);
        } else {
            // The ad SDK is initialised and a request is made only in this branch; when the flag
            // is set the banner is just hidden.
            MobileAds.initialize(getApplicationContext(), getString(R.string
                    .activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // The order matters: the theme sets the text colour of the custom views before anything is
        // drawn, and math_blacksmith must fill res_result before viewUpdater reads it, or the
        // first draw would index a null array.
        ThemeUpdater();
        math_blacksmith();
        viewUpdater();
    }


    /**
     * Applies the first colour row to the background, buttons and custom views. The stored values
     * are parsed as decimal int strings, so a row with a non-numeric value throws
     * NumberFormatException.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        // With no colour row, the colour fields keep their default 0 and only the text colour is
        // set, to black.
        if (colorConfig.size() > 0){
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);

            // The screen background fades top to bottom; the buttons below use the reverse
            // direction.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {resTopColor, resBotColor});
            // View.setBackground exists only from API 16 (Jelly Bean), so older devices get a flat
            // colour instead of the gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            // All three step buttons share this single drawable instance; btBack gets its own
            // below.
            for (int i = 0; i < 3; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);

            // The custom views read this public field when they draw, so it must be set before
            // their first invalidate.
            view_theory_static.textColor = resTextColor;
            for (int i = 0; i < 5; i++) {
                view_theory_simbs[i].textColor = resTextColor;
            }
        } else {
            // resumeAlert reads resTextColor for the dialog text, so it needs a value even without
            // a stored theme.
            resTextColor = Color.BLACK;
        }
    }

    /**
     * Replays the current example from step 0. All five labels and the static lines are cleared
     * first, then case 0 redraws the task.
     */
    public void onLeft(View v){
        stepCounter = 0;
        labels_Cleaner();
        viewUpdater();
    }

    /**
     * Draws a new example in the same mode and restarts at step 0.
     */
    public void onNew(View v){
        stepCounter = 0;
        math_blacksmith();
        viewUpdater();
    }

    /**
     * Advances one step while below 5. At step 5 stepCounter stays put and each further press
     * opens a new result dialog.
     */
    public void onRight(View v){
        if (stepCounter < 5) {
            stepCounter++;
            viewUpdater();
        } else {
            resumeAlert();
        }
    }

    public void onBack(View v){
        finish();
    }

    /**
     * Picks a random example and stores its numbers in res_result at the indices viewUpdater reads
     * for the current actionMode. Example: denominator 5, numerator 3, volume 2 gives up_numenator
     * 2*5+3 = 13.
     */
    public void math_blacksmith(){

        random = new Random();

        // random generator
        simplesSide = random.nextInt(2);
        // nextInt(5)+1 gives indices 1..5, so the denominator is always one of 2, 3, 5, 7, 11.
        denominators = resSimples[random.nextInt(5) + 1];
        // The numerator is redrawn from 1, 2, 3, 5, 7 until it is smaller than the denominator,
        // which keeps the fraction part proper. With denominator 2, only 1 can end the loop.
        do {
            numenator = resSimples[random.nextInt(5)];
        } while (numenator >= denominators);
        // The whole part is 1 to 7, so up_numenator ranges from 1*2+1 = 3 up to 7*11+7 = 84.
        volume = random.nextInt(7) + 1;
        up_numenator = volume * denominators + numenator;

        // Mode 1 layout, with the 13/5 example: 1-2 hold 13/5, 3-5 hold 2 3/5, 6/8/9 give "13 / 5
        // = 10", 11/13/15 give "10/5 + 3/5", and 16/18/19 give "10 / 5 = 2".
        if (actionMode == 1) {
            res_result = new int[20];

            res_result[0] = 0;
            res_result[1] = up_numenator;
            res_result[2] = denominators;
            res_result[3] = volume;
            res_result[4] = numenator;
            res_result[5] = denominators;

            // Index 9 is the largest multiple of the denominator that fits into up_numenator. It
            // equals up_numenator minus the numerator.
            res_result[6] = up_numenator;
            res_result[7] = -4;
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
        } else if (actionMode == 2) {
            res_result = new int[18];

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

            // The whole-part product is copied to 14 so the second line reads it from its own
            // slot, in the same way that mode 1 uses 16.
            res_result[14] = res_result[9];
            res_result[15] = -1;
            res_result[16] = numenator;
            res_result[17] = up_numenator;
        }
    }

    /**
     * Draws the step named by stepCounter. In steps 1 to 5 the static view changes only inside an
     * animation-end listener, so a new number appears on the line only after its flying label has
     * finished. Each step rebuilds its list from res_result, so the same step can be shown again.
     */
    public void viewUpdater(){
        switch (stepCounter) {
            case 0:
                // This clears with whatever data_list held before it is rebuilt below; on the very
                // first display that list has not been created yet.
                labels_Cleaner();

                // Six entries: the left side of the equation, "=", then the right side. Mode 1
                // hides the whole part and numerator with "?", while mode 2 hides only the new
                // numerator.
                data_list = new ArrayList<>();
                if (actionMode == 1) {
                    data_list.add(String.valueOf(res_result[1]));
                    data_list.add(String.valueOf(res_result[2]));
                    data_list.add("=");
                    data_list.add("?");
                    data_list.add("?");
                    data_list.add(String.valueOf(res_result[5]));
                } else if (actionMode == 2){
                    data_list.add(String.valueOf(res_result[0]));
                    data_list.add(String.valueOf(res_result[1]));
                    data_list.add(String.valueOf(res_result[2]));
                    data_list.add("=");
                    data_list.add("?");
                    data_list.add(String.valueOf(res_result[5]));
                }
                // The mode is passed along so the static view can arrange the six entries for the
                // direction being shown.
                view_theory_static.drawUpdater(data_list, actionMode);
                view_theory_static.invalidate();
                break;

            case 1:
                // Mode 1 lists have eleven slots, so the same list can later grow to "13 / 5 = 10
                // / 5 + 3 / 5" without changing its size; the empty strings hold the unfilled
                // positions.
                firstLine = new ArrayList<>();
                if (actionMode == 1) {
                    firstLine.add(String.valueOf(res_result[6]));
                    firstLine.add("/");
                    firstLine.add(String.valueOf(res_result[8]));
                    firstLine.add("=");
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    view_theory_simbs[0].drawUpdater(firstLine.get(0), 3, 0,0, 3,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(firstLine.get(2), 3, 2,2, 3,1, true);
                    // The listener goes on label 1's animation only, so its end decides when the
                    // line is committed and both fliers are reset.
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.firstLineUpdater(firstLine, actionMode);
                            view_theory_static.invalidate();
                            // fliersCleaner runs after the line is written so the label disappears
                            // as the static text takes its place.
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    view_theory_simbs[1].invalidate();
                } else if (actionMode == 2) {
                    // Mode 2 lists have five slots: factor, "x", factor, "=", product.
                    firstLine.add(String.valueOf(res_result[6]));
                    firstLine.add("x");
                    firstLine.add(String.valueOf(res_result[8]));
                    firstLine.add("=");
                    firstLine.add("");
                    view_theory_simbs[0].drawUpdater(firstLine.get(0), 2, 2,1, 3,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(firstLine.get(2), 3, 4,2, 3,1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.firstLineUpdater(firstLine, 2);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    view_theory_simbs[1].invalidate();
                }
                break;

            // Step 2 rebuilds the first line with the product (index 9) filled in, then expands it
            // in a second animated stage.
            case 2:
                firstLine = new ArrayList<>();
                if (actionMode == 1) {
                    firstLine.add(String.valueOf(res_result[6]));
                    firstLine.add("/");
                    firstLine.add(String.valueOf(res_result[8]));
                    firstLine.add("=");
                    firstLine.add(String.valueOf(res_result[9]));
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    firstLine.add("");
                    view_theory_simbs[0].drawUpdater(firstLine.get(0), 0, 4,3, 3,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(firstLine.get(2), 2, 4,3, 3,1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.firstLineUpdater(firstLine, actionMode);
                            view_theory_static.invalidate();
                            firstLine = new ArrayList<>();
                            // Full first line for 13/5: "13 / 5 = 10 / 5 + 3 / 5". The entries at
                            // 6, 8 and 10 are flown in by labels 2, 3 and 4.
                            firstLine.add(String.valueOf(res_result[6]));
                            firstLine.add("/");
                            firstLine.add(String.valueOf(res_result[8]));
                            firstLine.add("=");
                            firstLine.add(String.valueOf(res_result[9]));
                            firstLine.add("/");
                            firstLine.add(String.valueOf(res_result[11]));
                            firstLine.add("+");
                            firstLine.add(String.valueOf(res_result[13]));
                            firstLine.add("/");
                            firstLine.add(String.valueOf(res_result[15]));
                            view_theory_simbs[2].drawUpdater(firstLine.get(6), 4, 6,3, 3,1, true);
                            view_theory_simbs[2].invalidate();
                            view_theory_simbs[3].drawUpdater(firstLine.get(8), 4, 8,3, 3,1, true);
                            view_theory_simbs[3].invalidate();
                            view_theory_simbs[4].drawUpdater(firstLine.get(10), 4, 10,3, 3,1, true);
                            // Only label 4 carries the listener for the second stage, so the
                            // expanded line is committed when its flight ends.
                            view_theory_simbs[4].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    view_theory_static.firstLineUpdater(firstLine, actionMode);
                                    view_theory_static.invalidate();
                                    fliersCleaner();
                                }
                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                            });
                            view_theory_simbs[4].invalidate();
                            // This resets labels 0 and 1 at the end of the first stage. Labels 2
                            // to 4 are reset only by labels_Cleaner.
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    view_theory_simbs[1].invalidate();
                } else if (actionMode == 2) {
                    firstLine.add(String.valueOf(res_result[6]));
                    firstLine.add("x");
                    firstLine.add(String.valueOf(res_result[8]));
                    firstLine.add("=");
                    firstLine.add(String.valueOf(res_result[9]));
                    view_theory_simbs[0].drawUpdater(firstLine.get(0), 2, 6,3, 3,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(firstLine.get(2), 4, 6,3, 3,1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.firstLineUpdater(firstLine, actionMode);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    view_theory_simbs[1].invalidate();
                }
                break;

            // Step 3 starts the second line. In mode 1 it divides the multiple by the denominator,
            // and in mode 2 it adds the numerator to the product.
            case 3:
                secondLine = new ArrayList<>();
                if (actionMode == 1) {
                    // Mode 1 second line for 13/5: "10 / 5 =", with the answer slot left empty
                    // until step 4.
                    secondLine.add(String.valueOf(res_result[16]));
                    secondLine.add("/");
                    secondLine.add(String.valueOf(res_result[18]));
                    secondLine.add("=");
                    secondLine.add("");
                    view_theory_simbs[0].drawUpdater(secondLine.get(0), 4, 2,3, 4,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(secondLine.get(2), 6, 4,3, 4,1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            // The boolean passed here is true in steps 3 and 4 and false only when
                            // labels_Cleaner resets the line.
                            view_theory_static.secondLineUpdater(secondLine, true);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    view_theory_simbs[1].invalidate();
                } else if (actionMode == 2) {
                    // Mode 2 second line: "10 + 3 =", built from indices 14 and 16.
                    secondLine.add(String.valueOf(res_result[14]));
                    secondLine.add("+");
                    secondLine.add(String.valueOf(res_result[16]));
                    secondLine.add("=");
                    secondLine.add("");
                    view_theory_simbs[0].drawUpdater(secondLine.get(0), 6, 2,3, 4,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(secondLine.get(2), 3, 4,0, 4,1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.secondLineUpdater(secondLine, true);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    view_theory_simbs[1].invalidate();
                }
                break;

            // Step 4 completes the second line with its result: the whole part (index 19) in mode
            // 1, or the new numerator (index 17) in mode 2.
            case 4:
                secondLine = new ArrayList<>();
                if (actionMode == 1) {
                    secondLine.add(String.valueOf(res_result[16]));
                    secondLine.add("/");
                    secondLine.add(String.valueOf(res_result[18]));
                    secondLine.add("=");
                    secondLine.add(String.valueOf(res_result[19]));
                    view_theory_simbs[0].drawUpdater(secondLine.get(0), 2, 6,4, 4,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(secondLine.get(2), 4, 6,4, 4,1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.secondLineUpdater(secondLine, true);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    view_theory_simbs[1].invalidate();
                } else if (actionMode == 2) {
                    secondLine.add(String.valueOf(res_result[14]));
                    secondLine.add("+");
                    secondLine.add(String.valueOf(res_result[16]));
                    secondLine.add("=");
                    secondLine.add(String.valueOf(res_result[17]));
                    view_theory_simbs[0].drawUpdater(secondLine.get(0), 2, 6,4, 4,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(secondLine.get(2), 4, 6,4, 4,1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.secondLineUpdater(secondLine, true);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    view_theory_simbs[1].invalidate();
                }
                break;

            // Step 5 rebuilds the six-entry equation with the answers in place of the "?" marks:
            // "13 5 = 2 3 5" in mode 1, or "2 3 5 = 13 5" in mode 2.
            case 5:
                data_list = new ArrayList<>();
                if (actionMode == 1) {
                    data_list.add(String.valueOf(res_result[1]));
                    data_list.add(String.valueOf(res_result[2]));
                    data_list.add("=");
                    data_list.add(String.valueOf(res_result[3]));
                    data_list.add(String.valueOf(res_result[4]));
                    data_list.add(String.valueOf(res_result[5]));
                } else if (actionMode == 2){
                    data_list.add(String.valueOf(res_result[0]));
                    data_list.add(String.valueOf(res_result[1]));
                    data_list.add(String.valueOf(res_result[2]));
                    data_list.add("=");
                    data_list.add(String.valueOf(res_result[4]));
                    data_list.add(String.valueOf(res_result[5]));
                }

                // Mode 1 flies two numbers, the whole part and the numerator, and commits on the
                // end of the second label's flight.
                if (actionMode == 1) {
                    view_theory_simbs[0].drawUpdater(data_list.get(3), 6, 5,4, 1,1, true);
                    view_theory_simbs[0].invalidate();

                    view_theory_simbs[1].drawUpdater(data_list.get(4), 8, 6,3, 0,1, true);
                    view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.drawUpdater(data_list, actionMode);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });

                    view_theory_simbs[1].invalidate();
                } else if (actionMode == 2) {
                    // Mode 2 flies only the new numerator, so the listener is attached to label 0
                    // instead of label 1.
                    view_theory_simbs[0].drawUpdater(data_list.get(4), 6, 5,4, 0,1, true);
                    view_theory_simbs[0].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {}
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            view_theory_static.drawUpdater(data_list, actionMode);
                            view_theory_static.invalidate();
                            fliersCleaner();
                        }
                        @Override
                        public void onAnimationRepeat(Animation animation) {}
                    });
                    view_theory_simbs[0].invalidate();
                }
                break;
        }
    }

    /**
     * Builds a dialog that shows the whole equation for the current mode. It cannot be dismissed
     * except by its button, which switches to the other mode with a new example.
     */
    public void resumeAlert() {
        ok_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_train_play_ok, null);

        // Slot order follows res_tvDialogVol. Slots 1 to 5 hold the fraction, whole part and
        // fraction, while slot 0 holds the whole part only in mode 2.
        for (int i = 0; i < 8; i++) {
            tvDialogVol[i] = (TextView) dialogView.findViewById(res_tvDialogVol[i]);
            tvDialogVol[i].setTextColor(resTextColor);
        }
        // Slots 6 and 7 are hidden in both modes, so at most six slots are visible.
        tvDialogVol[6].setVisibility(View.GONE);
        tvDialogVol[7].setVisibility(View.GONE);

        for (int i = 0; i < 2; i++) {
            tvDialogSign[i] = (TextView) dialogView.findViewById(resTvDialogSign[i]);
            tvDialogSign[i].setTextColor(resTextColor);
            // These two views get the text colour as their background as well as their text
            // colour.
            tvDialogSign[i].setBackgroundColor(resTextColor);
        }
        tvDialogMiddleSign = (TextView) dialogView.findViewById(R.id.id_sa);
        tvDialogMiddleSign.setTextColor(resTextColor);
        tvDialogMiddleSign.setText("=");

        tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_title);
        tvDialogTitle.setTextColor(resTextColor);
        tvDialogTitle.setVisibility(View.GONE);

        btCancel = (Button) dialogView.findViewById(R.id.button13);

        // Mode 1 reads, for example, "13/5 = 2 3/5": slot 0 is hidden and slot 3 shows the whole
        // part on the right.
        if (actionMode == 1) {
            tvDialogVol[0].setVisibility(View.GONE);
            tvDialogVol[3].setVisibility(View.VISIBLE);

            tvDialogVol[1].setText(String.valueOf(up_numenator));
            tvDialogVol[2].setText(String.valueOf(denominators));
            tvDialogVol[3].setText(String.valueOf(volume));
            tvDialogVol[4].setText(String.valueOf(numenator));
            tvDialogVol[5].setText(String.valueOf(denominators));
        } else if (actionMode == 2) {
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
        // Without a stored theme the dialog keeps its layout background. The button below gets a
        // gradient either way, built from colours still at their default 0.
        if (colorConfig.size() > 0){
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
        // With setCancelable(false), back presses and outside touches do not close the dialog, so
        // the button below is the only way to continue.
        ok_dialog.setCancelable(false);
        final AlertDialog dialog2 = ok_dialog.create();
        dialog2.show();

        // The listener is attached after show(). It uses the final dialog2 reference so it can
        // close this particular dialog.
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between the two modes. A new example is drawn before viewUpdater,
                // because res_result is laid out differently in each mode.
                if (actionMode == 1) actionMode = 2;
                else actionMode = 1;
                stepCounter = 0;
                math_blacksmith();
                viewUpdater();
                dialog2.cancel();
            }
        });
    }

    /**
     * Resets labels 0 and 1 after a step's animation. It stops any running animation and draws
     * them with empty text and a false flag.
     */
    public void fliersCleaner() {
        view_theory_simbs[0].drawUpdater("", 0, 0,0, 0,0, false);
        view_theory_simbs[0].clearAnimation();
        view_theory_simbs[0].invalidate();
        view_theory_simbs[1].drawUpdater("", 0, 0,0, 0,0, false);
        view_theory_simbs[1].clearAnimation();
        view_theory_simbs[1].invalidate();
    }

    /**
     * Resets all five labels and gives the static view its current lists with mode 0 and a false
     * flag. onLeft and step 0 call it so a replay starts from a clean screen.
     */
    public void labels_Cleaner() {
        for (int i = 0; i < 5; i++) {
            view_theory_simbs[i].drawUpdater("", 0, 0,0, 0,0, false);
            view_theory_simbs[i].clearAnimation();
            view_theory_simbs[i].invalidate();
        }
        // These lists can still be null if no step has built them yet, as on the first call from
        // onCreate.
        view_theory_static.drawUpdater(data_list, 0);
        view_theory_static.firstLineUpdater(firstLine, 0);
        view_theory_static.secondLineUpdater(secondLine, false);
        view_theory_static.invalidate();
    }
}
