/*
 * Runs a ten-step animated walkthrough on one screen, built from a title view, four label views
 * and four shape views. onCreate finds these views, reads stroke width and corner radius from
 * resources, shows or hides the ad banner, and calls ThemeUpdater to color everything from the
 * first row returned by DB_settings. After that the screen changes only through onLeft and
 * onRight, which set stepCounter and call viewUpdater. viewUpdater writes public fields on the
 * custom views, calls their drawUpdater, secAnimationMet, riseAnimation or moveAnimation methods,
 * and then invalidates them. In the steps with chained animations, the two step buttons are made
 * unclickable through buttonManage until the chain ends.
 */
package ru.mimera.fractions2.Theory.B_theory_imp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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

import ru.mimera.fractions2.DB_settings;
import ru.mimera.fractions2.R;

/**
 * The custom views are shared state that every step builds on, so each step assumes the field
 * values left by the step before it. Only steps 1 and 6 reset them, through fullClean.
 */
public class Activity_theory_b extends Activity {

    //БД
    DB_settings dbs;
    /**
     * Holds the rows returned by DB_settings.getColorConfig(); only the first row is ever read.
     */
    ArrayList<HashMap<String, String>> colorConfig;
    // переменные необходимые для отрисовки
    RelativeLayout backLayout;
    GradientDrawable gradientDrawable;

    //переменные для основных контролов
    TextView tvTitle;
    Button btBack;

    /**
     * The two step buttons, filled in onCreate from resButton by index, so index 0 of both arrays
     * refers to the same view.
     */
    Button button[] = new Button[2];
    int[] resButton = {R.id.id_button_00, R.id.id_button_01};

    //внешний вид
    int resTopColor;
    /**
     * Bottom gradient color, applied to the screen background and to all three buttons.
     */
    int resBotColor;
    int resTextColor;
    /**
     * Shape fill and contour colors are copied from the top color and the text color in
     * ThemeUpdater; there is no separate setting for them.
     */
    int resShapeFillColor;
    int resShapeContColor;
    /**
     * Stroke width and corner radius come from integer resources in onCreate and stay the same
     * afterwards.
     */
    int line_width;
    int corner_radius;
    /**
     * Stroke width for the buttons and the shape views, copied from line_width in ThemeUpdater.
     */
    int shapeWidth;

    /**
     * Header view; steps 1 and 6 set it up with drawUpdater, and steps 5 and 10 animate it with
     * secAnimationMet.
     */
    B_theory_title b_theory_title;

    /**
     * Four label views; several steps attach listeners to their translateAnimations field so that
     * one label's animation triggers the next.
     */
    B_theory_label b_theory_label_01;
    B_theory_label b_theory_label_02;
    B_theory_label b_theory_label_03;
    B_theory_label b_theory_label_04;

    /**
     * Four shape views, each configured with drawUpdater and moved with riseAnimation or
     * moveAnimation.
     */
    B_theory_shapes b_theory_shapes_01;
    B_theory_shapes b_theory_shapes_02;
    B_theory_shapes b_theory_shapes_03;
    B_theory_shapes b_theory_shapes_04;

    //переменная контекста
    Context context;

    // предпочтения для рекламы
    private SharedPreferences mSetting;
    final String APP_PREFERENCE = "mysetting"; 		// Имя файла
    final String APP_PREFERENCE_CHECK = "check"; 	// Имя параметра
    /**
     * True when the stored preference flag is set; the banner is then hidden and no ad is
     * requested.
     */
    boolean openedZone;

    /**
     * Current step, kept between 1 and 10 by onLeft and onRight. It starts at 1 and onCreate does
     * not call viewUpdater, so the first onRight press shows step 2.
     */
    int stepCounter = 1;

    /**
     * Empty public no-argument constructor, the form Android uses when it creates an Activity; all
     * setup happens in onCreate.
     */
    public Activity_theory_b() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById call below, or every lookup returns
        // null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_b);
        context = this;

        // The database helper is needed before ThemeUpdater runs at the end of this method.
        dbs = new DB_settings(context);

        backLayout = (RelativeLayout) findViewById(R.id.backLayout_theory);
        btBack = (Button) findViewById(R.id.id_button);
        tvTitle = (TextView) findViewById(R.id.textView100);

        // Fills the button array in the order of resButton; buttonManage relies on both slots
        // being set.
        for (int i = 0; i < 2; i++) {
            button[i] = (Button) findViewById(resButton[i]);
        }

        // The casts assume the layout declares these ids with the matching custom view classes; if
        // it does not, a ClassCastException is thrown here.
        b_theory_title = (B_theory_title) findViewById(R.id.view_00);
        b_theory_label_01 = (B_theory_label) findViewById(R.id.view_01);
        b_theory_label_02 = (B_theory_label) findViewById(R.id.view_02);
        b_theory_label_03 = (B_theory_label) findViewById(R.id.view_03);
        b_theory_label_04 = (B_theory_label) findViewById(R.id.view_04);
        b_theory_shapes_01 = (B_theory_shapes) findViewById(R.id.view_05);
        b_theory_shapes_02 = (B_theory_shapes) findViewById(R.id.view_06);
        b_theory_shapes_03 = (B_theory_shapes) findViewById(R.id.view_07);
        b_theory_shapes_04 = (B_theory_shapes) findViewById(R.id.view_08);

        // These two values must be read before ThemeUpdater, because it copies line_width into
        // shapeWidth. If it ran first, strokes would get width 0.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);

        // раунтовка рекламы
        mSetting = getSharedPreferences(APP_PREFERENCE, MODE_PRIVATE);
        // If the key has never been written, the default false applies, so ads are shown.
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);
        AdView mAdView = (AdView) findViewById(R.id.adView);
        // When ads are disabled, the banner is set to GONE, so it also gives up its layout space;
        // no MobileAds initialization or request is made.
        if (openedZone) {
            mAdView.setVisibility(View.GONE);
        } else {
            // Initialization and the ad request happen only on this branch, once for each
            // onCreate.
            MobileAds.initialize(getApplicationContext(), getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }

        // Applies colors once at creation; nothing in this class calls it again.
        ThemeUpdater();
    }

    /**
     * Reads colors from the first config row and pushes them into the background, the buttons and
     * the custom views. If getColorConfig returns an empty list, nothing changes and all color
     * fields stay 0. The custom views are not invalidated here, so the new values show on their
     * next draw.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        // A null list would throw here; only an empty list is handled.
        if(colorConfig.size() > 0 ) {

            // Colors are stored as decimal strings of packed ARGB ints, so a negative value such
            // as "-16777216" parses correctly. A missing key gives null, and parseInt then throws
            // NumberFormatException.
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            // The shape fill reuses the top color and the contour reuses the text color, so shapes
            // follow the theme without their own settings.
            resShapeFillColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resShapeContColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            // All strokes in this method and all shape outlines share one width taken from the
            // line_width resource.
            shapeWidth = line_width;

            // делаем текст
            tvTitle.setTextColor(resTextColor);
            // изменяем фон
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[] {resTopColor,resBotColor});
            // setBackground exists only from API 16 (Jelly Bean); older devices get a flat top
            // color instead of the gradient.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }
            // изменяем кнопки
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor,resBotColor});
            // The gradient runs bottom to top here, the reverse of the background. Both step
            // buttons are given this single drawable instance in the loop below; below API 16 they
            // get the flat bottom color instead.
            gradientDrawable.setStroke(shapeWidth, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 2; i++) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }
            // изменяем кнопку возврата
            gradientDrawable = new GradientDrawable(
                    GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor,resBotColor});
            // A new drawable is built for the back button, so it does not share the instance used
            // by the step buttons.
            gradientDrawable.setStroke(shapeWidth, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            // Text color is set on every API level, even where the background falls back to a flat
            // color.
            btBack.setTextColor(resTextColor);
            // изменяем цвета вьюшек
            b_theory_title.textColor = resTextColor;

            b_theory_label_01.textColor = resTextColor;
            b_theory_label_02.textColor = resTextColor;
            b_theory_label_03.textColor = resTextColor;
            b_theory_label_04.textColor = resTextColor;

            // Each shape view gets the same fill, contour and stroke width; any later drawUpdater
            // call on these views draws with these values.
            b_theory_shapes_01.colorFill = resShapeFillColor;
            b_theory_shapes_01.colorCont = resShapeContColor;
            b_theory_shapes_01.shapeWidth = shapeWidth;

            b_theory_shapes_02.colorFill = resShapeFillColor;
            b_theory_shapes_02.colorCont = resShapeContColor;
            b_theory_shapes_02.shapeWidth = shapeWidth;

            b_theory_shapes_03.colorFill = resShapeFillColor;
            b_theory_shapes_03.colorCont = resShapeContColor;
            b_theory_shapes_03.shapeWidth = shapeWidth;

            b_theory_shapes_04.colorFill = resShapeFillColor;
            b_theory_shapes_04.colorCont = resShapeContColor;
            b_theory_shapes_04.shapeWidth = shapeWidth;

        }
    }

    /**
     * Always returns to step 1, which calls fullClean and redraws only the title. The View
     * argument is not used.
     */
    public void onLeft(View view) {
        stepCounter = 1;
        viewUpdater();
    }

    /**
     * Moves one step forward and wraps after 10. For example, 9 becomes 10 and shows step 10,
     * while 10 becomes 1 and shows step 1, which clears the screen.
     */
    public void onRight(View view) {
        if(stepCounter < 10) {
            stepCounter = stepCounter + 1;
            viewUpdater();
        } else {
            stepCounter = 1;
            viewUpdater();
        }
    }

    /**
     * Closes this Activity; this button is not covered by buttonManage, so it stays clickable
     * during animations.
     */
    public void onBack(View view){
        finish();
    }

    /**
     * Applies the state for the current stepCounter. Steps 1 to 5 and steps 6 to 10 form two
     * parallel sequences, each starting with fullClean. Any value outside 1 to 10 matches no case
     * and does nothing.
     */
    public void viewUpdater(){
        switch (stepCounter){
            case 1:
                // очищаем поле от неиспользуемых данных
                fullClean();
                // Step 1 clears every view and draws only the title, with equalSignal off.
                b_theory_title.drawUpdater(true,false,1,"2","17","5");
                b_theory_title.equalSignal = false;
                b_theory_title.invalidate();

                // Turns off fillMode on labels 1 to 3 again, though fullClean already did this
                // just above.
                b_theory_label_01.fillMode = false;
                b_theory_label_02.fillMode = false;
                b_theory_label_03.fillMode = false;
                break;
            case 2:

                // The title is redrawn with its second flag on, and all four labels get the same
                // initial setup before the chained animations start.
                b_theory_title.drawUpdater(true,true,1,"2","17","5");
                b_theory_title.invalidate();
                // drawUpdater is called on all four labels, but only label 1's animation gets a
                // listener at this level; the listeners for labels 2, 3 and 4 are attached one
                // inside another as each earlier animation ends.
                b_theory_label_01.drawUpdater(true,true,5,1,"2","17","5");
                b_theory_label_01.invalidate();
                b_theory_label_02.drawUpdater(true,true,5,1,"2","17","5");
                b_theory_label_02.invalidate();
                b_theory_label_03.drawUpdater(true,true,5,1,"2","17","5");
                b_theory_label_03.invalidate();
                b_theory_label_04.drawUpdater(true,true,5,1,"2","17","5");
                b_theory_label_04.invalidate();

                // setAnimationListener keeps only one listener per Animation, so running this step
                // again replaces any listener left from an earlier visit.
                b_theory_label_01.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // The step buttons stay unclickable from the start of label 1's animation
                        // until the end of label 4's, at the deepest level of this chain.
                        buttonManage(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // At each stage the label that just finished gets numerator "5", and the
                        // remaining labels are moved one position on. The last string argument
                        // stays "5" while the one before it drops by 5 at each stage: 17, 12, 7,
                        // 2.
                        b_theory_label_01.numerator = "5";
                        b_theory_label_01.invalidate();
                        // Labels 2 to 4 all go from position 0 to 1 here, then from 1 to 2 in the
                        // next stage, then label 4 goes from 2 to 3.
                        b_theory_label_02.secAnimationMet(0, 1, 1, 1, false, 1, "2", "12","5");
                        b_theory_label_02.invalidate();
                        b_theory_label_03.secAnimationMet(0, 1, 1, 1, false, 1, "2", "12", "5");
                        b_theory_label_03.invalidate();
                        b_theory_label_04.secAnimationMet(0, 1, 1, 1, false, 1, "2", "12", "5");
                        b_theory_label_04.invalidate();

                        // Shape 1 is set up with second argument 0; shapes 2, 3 and 4 use 1, 2 and
                        // 3 in the stages below, matching each label's position.
                        b_theory_shapes_01.drawUpdater(5,0,5,5,true,false);
                        b_theory_shapes_01.riseAnimation(true,true);
                        b_theory_shapes_01.invalidate();

                        // Nested so that label 2's animation end, not a timer, starts the next
                        // stage; without it the stages would not follow one another.
                        b_theory_label_02.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The plus sign on label 1 appears only after label 2 has finished
                                // moving, and labels 2 and 3 follow the same pattern one stage
                                // later.
                                b_theory_label_01.plusSignal = true;
                                b_theory_label_01.invalidate();
                                b_theory_label_02.numerator = "5";
                                b_theory_label_02.invalidate();
                                b_theory_label_03.secAnimationMet(1, 2, 1, 1, false, 1, "2", "7","5");
                                b_theory_label_03.invalidate();
                                b_theory_label_04.secAnimationMet(1, 2, 1, 1, false, 1, "2", "7", "5");
                                b_theory_label_04.invalidate();

                                b_theory_shapes_02.drawUpdater(5, 1, 5, 5, true, false);
                                b_theory_shapes_02.riseAnimation(true, true);
                                b_theory_shapes_02.invalidate();

                                // Third level of the chain, started by the end of label 3's
                                // animation.
                                b_theory_label_03.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        b_theory_label_02.plusSignal = true;
                                        b_theory_label_02.invalidate();
                                        b_theory_label_03.numerator = "5";
                                        b_theory_label_03.invalidate();
                                        // In this last move label 4 passes "2", matching the third
                                        // argument 2 given to shape 4 below, where shapes 1 to 3
                                        // got 5.
                                        b_theory_label_04.secAnimationMet(2, 3, 1, 1, false, 1, "2", "2", "5");
                                        b_theory_label_04.invalidate();

                                        b_theory_shapes_03.drawUpdater(5, 2, 5, 5, true, false);
                                        b_theory_shapes_03.riseAnimation(true, true);
                                        b_theory_shapes_03.invalidate();

                                        // Deepest listener; its end is the only place in step 2
                                        // where the buttons are made clickable again.
                                        b_theory_label_04.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                                            @Override
                                            public void onAnimationStart(Animation animation) {

                                            }

                                            @Override
                                            public void onAnimationEnd(Animation animation) {
                                                b_theory_label_03.plusSignal = true;
                                                b_theory_label_03.invalidate();

                                                // Shape 4 gets 2 where shapes 1 to 3 got 5 as the
                                                // third argument, matching the "2" string passed to
                                                // label 4.
                                                b_theory_shapes_04.drawUpdater(5, 3, 2, 5, true, false);
                                                b_theory_shapes_04.riseAnimation(true, true);
                                                b_theory_shapes_04.invalidate();

                                                // If this animation never ends, for example because
                                                // the step is left through the back button, the
                                                // buttons stay unclickable until a later
                                                // buttonManage(true).
                                                buttonManage(true);
                                            }

                                            @Override
                                            public void onAnimationRepeat(Animation animation) {

                                            }
                                        });

                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                break;
            case 3:

                // Labels 1 to 3 are redrawn in place (same start and end position) with the fifth
                // flag on; label 4 is left as step 2 set it.
                b_theory_label_01.secAnimationMet(0, 0, 1, 1, true, 1, "1", "2","5");
                b_theory_label_02.secAnimationMet(1, 1, 1, 1, true, 1, "1", "2", "5");
                b_theory_label_03.secAnimationMet(2, 2, 1, 1, true, 1, "1", "2", "5");

                b_theory_label_01.invalidate();
                b_theory_label_02.invalidate();
                b_theory_label_03.invalidate();

                // Shapes 1 to 3 are redrawn with their last flag on; shape 4 is not touched in
                // this step.
                b_theory_shapes_01.drawUpdater(5,0,5,5,true,true);
                b_theory_shapes_02.drawUpdater(5,1,5,5,true,true);
                b_theory_shapes_03.drawUpdater(5,2,5,5,true,true);

                b_theory_shapes_01.invalidate();
                b_theory_shapes_02.invalidate();
                b_theory_shapes_03.invalidate();


                break;
            case 4:

                // Removes the plus signs shown in step 2 before the labels are moved together.
                b_theory_label_01.plusSignal = false;
                b_theory_label_02.plusSignal = false;

                // Label 1 moves from position 0 to 1. Its listener alone controls the buttons in
                // this step, so they become clickable again when label 1 finishes, even if labels
                // 2 and 3 are still moving.
                b_theory_label_01.secAnimationMet(0, 1, 1, 1, true, 1, "1", "1","5");
                b_theory_label_01.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        buttonManage(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After its move, each of labels 1 to 3 shows integral "3".
                        b_theory_label_01.integral = "3";
                        b_theory_label_01.invalidate();
                        buttonManage(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Shapes 1 to 3 move to position 1 with third arguments -1, 0 and 1, one for each
                // starting position 0, 1 and 2.
                b_theory_shapes_01.moveAnimation(0,1,-1);
                b_theory_shapes_01.invalidate();

                // Label 2 already sits at position 1, so its start and end positions are the same.
                b_theory_label_02.secAnimationMet(1, 1, 1, 1, true, 1, "1", "1", "5");
                b_theory_label_02.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        b_theory_label_02.integral = "3";
                        b_theory_label_02.invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                b_theory_shapes_02.moveAnimation(1,1,0);
                b_theory_shapes_02.invalidate();

                // Label 3 moves from position 2 to 1 and passes "17" where labels 1 and 2 pass
                // "1".
                b_theory_label_03.secAnimationMet(2, 1, 1, 1, true, 1, "1", "17", "5");
                b_theory_label_03.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        b_theory_label_03.integral = "3";
                        b_theory_label_03.invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                b_theory_shapes_03.moveAnimation(2,1,1);
                b_theory_shapes_03.invalidate();

                // Label 4 moves from position 3 to 2 without a listener, so its end triggers
                // nothing.
                b_theory_label_04.secAnimationMet(3, 2, 1, 1, false, 1, "1", "2", "5");
                b_theory_shapes_04.moveAnimation(3,2,1);
                b_theory_shapes_04.invalidate();

                b_theory_label_01.invalidate();
                b_theory_label_02.invalidate();
                b_theory_label_03.invalidate();
                b_theory_label_04.invalidate();

                break;
            case 5:

                // Step 5 animates the title and sends labels and shapes off with rise animations;
                // it does not clear state, so step 1 or fullClean is needed to start over.
                b_theory_title.secAnimationMet();
                b_theory_title.invalidate();

                // Turns off the plus sign that step 2 set on label 3; labels 1 and 2 were already
                // reset in step 4.
                b_theory_label_03.plusSignal = false;

                // Labels 1 to 3 all go from position 1 to 5 with the fourth argument 0 and strings
                // "3", "17", "5".
                b_theory_label_01.secAnimationMet(1, 5, 1, 0, true, 1, "3", "17", "5");
                b_theory_label_02.secAnimationMet(1, 5, 1, 0, true, 1, "3", "17", "5");
                b_theory_label_03.secAnimationMet(1, 5, 1, 0, true, 1, "3", "17", "5");
                // Label 4 goes from position 2 to 6 with its own strings and the fifth flag off.
                b_theory_label_04.secAnimationMet(2, 6, 1, 0, false, 1, "1", "2", "5");

                b_theory_label_01.invalidate();
                b_theory_label_02.invalidate();
                b_theory_label_03.invalidate();
                b_theory_label_04.invalidate();

                // The second argument false in these calls, against true in steps 2 and 7, is the
                // only difference between these rise calls and the earlier ones.
                b_theory_shapes_01.riseAnimation(true,false);
                b_theory_shapes_02.riseAnimation(true,false);
                b_theory_shapes_03.riseAnimation(true,false);
                b_theory_shapes_04.riseAnimation(true,false);

                b_theory_shapes_01.invalidate();
                b_theory_shapes_02.invalidate();
                b_theory_shapes_03.invalidate();
                b_theory_shapes_04.invalidate();

                break;
            case 6:
                // Step 6 starts the second sequence with the same clean state as step 1 but
                // different title values.
                fullClean();
                b_theory_title.drawUpdater(true,false,2,"2","1","3");
                b_theory_title.equalSignal = false;
                b_theory_title.invalidate();

                break;
            case 7:
                // The title is not invalidated in this step; its new state shows the next time it
                // is drawn.
                b_theory_title.drawUpdater(true,true,2,"2","1","3");

                // fillMode and plusSignal are reset on labels 1 to 3 only; label 4 takes no part
                // in steps 6 to 10 after fullClean.
                b_theory_label_01.fillMode = false;
                b_theory_label_02.fillMode = false;
                b_theory_label_03.fillMode = false;

                b_theory_label_01.plusSignal = false;
                b_theory_label_02.plusSignal = false;
                b_theory_label_03.plusSignal = false;

                // These labels use 4 and 2 as their first numeric arguments, where step 2 used 5
                // and 1, and the strings "2", "1", "3".
                b_theory_label_01.drawUpdater(true,true,4,2,"2","1","3");
                b_theory_label_02.drawUpdater(true,true,4,2,"2","1","3");
                b_theory_label_03.drawUpdater(true,true,4,2,"2","1","3");

                b_theory_label_01.invalidate();
                b_theory_label_02.invalidate();
                b_theory_label_03.invalidate();


                // Hides shapes 1 to 3 before the chain draws them again one by one.
                b_theory_shapes_01.showSignal = false;
                b_theory_shapes_02.showSignal = false;
                b_theory_shapes_03.showSignal = false;

                b_theory_shapes_01.invalidate();
                b_theory_shapes_02.invalidate();
                b_theory_shapes_03.invalidate();

                // Same chaining pattern as step 2, with one fewer stage: label 1's end drives
                // label 2, and label 2's end drives label 3.
                b_theory_label_01.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        buttonManage(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Label 1 stays at position 0 with the fifth flag on, while labels 2 and 3
                        // move from 0 to 1.
                        b_theory_label_01.secAnimationMet(0, 0, 1, 1, true, 2, "1", "1", "3");
                        b_theory_label_01.invalidate();
                        b_theory_label_02.secAnimationMet(0, 1, 1, 1, false, 2, "1", "1", "3");
                        b_theory_label_02.invalidate();
                        b_theory_label_03.secAnimationMet(0, 1, 1, 1, false, 2, "1", "1", "3");
                        b_theory_label_03.invalidate();

                        // Shapes 1 and 2 use 3 as the third argument with the last flag on; shape
                        // 3 uses 1 with the flag off.
                        b_theory_shapes_01.drawUpdater(4,0,3,3,true,true);
                        b_theory_shapes_01.riseAnimation(true,true);
                        b_theory_shapes_01.invalidate();

                        b_theory_label_02.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                b_theory_label_01.plusSignal = true;
                                b_theory_label_01.invalidate();
                                b_theory_label_02.secAnimationMet(1, 1, 1, 1, true, 2, "1", "1", "3");
                                b_theory_label_02.invalidate();
                                // Label 3 passes "0" where the other labels in this stage pass
                                // "1".
                                b_theory_label_03.secAnimationMet(1, 2, 1, 1, false, 2, "0", "1", "3");
                                b_theory_label_03.invalidate();

                                b_theory_shapes_02.drawUpdater(4,1,3,3,true,true);
                                b_theory_shapes_02.riseAnimation(true,true);
                                b_theory_shapes_02.invalidate();

                                // Last level of this chain; its end re-enables the buttons.
                                b_theory_label_03.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {

                                    }

                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        b_theory_label_02.plusSignal = true;

                                        b_theory_label_02.invalidate();

                                        // Shape 3 gets third argument 1 where shapes 1 and 2 got
                                        // 3.
                                        b_theory_shapes_03.drawUpdater(4,2,1,3,true,false);
                                        b_theory_shapes_03.riseAnimation(true,true);
                                        b_theory_shapes_03.invalidate();

                                        // Buttons become clickable only after all three chained
                                        // stages of step 7 have run.
                                        buttonManage(true);
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animation animation) {

                                    }
                                });

                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                break;
            case 8:

                // Labels 1 and 2 are redrawn in place with "3" as the second string, where step 7
                // used "1"; label 3 is left as it was.
                b_theory_label_01.secAnimationMet(0, 0, 1, 1, false, 1, "1", "3", "3");
                b_theory_label_02.secAnimationMet(1, 1, 1, 1, false, 1, "1", "3", "3");

                b_theory_label_01.invalidate();
                b_theory_label_02.invalidate();

                // Shapes 1 and 2 are redrawn with the last flag off, where step 7 set it on.
                b_theory_shapes_01.drawUpdater(4,0,3,3,true,false);
                b_theory_shapes_02.drawUpdater(4,1,3,3,true,false);

                b_theory_shapes_01.invalidate();
                b_theory_shapes_02.invalidate();


                break;
            case 9:
                // Clears the plus signs set during step 7 before the labels are merged.
                b_theory_label_01.plusSignal = false;
                b_theory_label_02.plusSignal = false;

                // Labels 1 and 2 both disable and re-enable the buttons; whichever animation ends
                // first makes them clickable again.
                b_theory_label_01.secAnimationMet(0, 1, 1, 1, false, 1, "1", "3", "3");
                b_theory_label_01.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        buttonManage(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // When it ends, each of labels 1 to 3 is redrawn at position 1 with "7" as
                        // the second string.
                        b_theory_label_01.secAnimationMet(1, 1, 1, 1, false, 1, "1", "7", "3");
                        b_theory_label_01.invalidate();
                        buttonManage(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Shape offsets here are -2, 0 and 2, twice the -1, 0 and 1 used in step 4, for
                // starting positions 0, 1 and 2.
                b_theory_shapes_01.moveAnimation(0,1,-2);
                b_theory_shapes_01.invalidate();

                // Label 2 already sits at position 1, so this call keeps it in place while its
                // listener waits for the end.
                b_theory_label_02.secAnimationMet(1, 1, 1, 1, false, 1, "1", "3", "3");
                b_theory_label_02.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        buttonManage(false);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        b_theory_label_02.secAnimationMet(1, 1, 1, 1, false, 1, "1", "7", "3");
                        b_theory_label_02.invalidate();
                        buttonManage(true);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                b_theory_shapes_02.moveAnimation(1,1,0);
                b_theory_shapes_02.invalidate();

                // Label 3 moves from position 2 to 1; its listener does not touch the buttons.
                b_theory_label_03.secAnimationMet(2, 1, 1, 1, false, 1, "1", "1", "3");
                b_theory_label_03.translateAnimations.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // After the move, the first argument is 1, which matches the position
                        // label 3 moved to.
                        b_theory_label_03.secAnimationMet(1, 1, 1, 1, false, 1, "1", "7", "3");
                        b_theory_label_03.invalidate();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                // Shape 3 moves from position 2 with offset 2.
                b_theory_shapes_03.moveAnimation(2,1,2);
                b_theory_shapes_03.invalidate();

                b_theory_label_01.invalidate();
                b_theory_label_02.invalidate();
                b_theory_label_03.invalidate();


                break;
            case 10:

                // Mirrors step 5 for the second sequence, without label 4 or a rise call for shape
                // 4.
                b_theory_title.secAnimationMet();
                b_theory_title.invalidate();

                // Labels 1 to 3 go from position 1 to 5 with strings "3", "7", "3" and the fifth
                // flag off.
                b_theory_label_01.secAnimationMet(1, 5, 1, 0, false, 1, "3", "7", "3");
                b_theory_label_02.secAnimationMet(1, 5, 1, 0, false, 1, "3", "7", "3");
                b_theory_label_03.secAnimationMet(1, 5, 1, 0, false, 1, "3", "7", "3");

                b_theory_label_01.invalidate();
                b_theory_label_02.invalidate();
                b_theory_label_03.invalidate();

                // Only shapes 1 to 3 get the rise call.
                b_theory_shapes_01.riseAnimation(true,false);
                b_theory_shapes_02.riseAnimation(true,false);
                b_theory_shapes_03.riseAnimation(true,false);

                b_theory_shapes_01.invalidate();
                b_theory_shapes_02.invalidate();
                b_theory_shapes_03.invalidate();
                // Shape 4 is invalidated even though nothing in steps 6 to 10 changes it after
                // fullClean.
                b_theory_shapes_04.invalidate();


                break;

        }
    };

    /**
     * Turns clicking on or off for the two step buttons only, so a step cannot be started while an
     * animation chain is still running.
     */
    public void buttonManage(boolean button_manag){
        // setClickable affects taps on these buttons only; it does not stop any animation already
        // running.
        button[0].setClickable(button_manag);
        button[1].setClickable(button_manag);
    };

    /**
     * Resets the title, labels and shapes to a blank state at the start of steps 1 and 6. It stops
     * running animations, turns off the display flags and gives every shape the same hidden setup.
     */
    public void fullClean(){
        // On the title only the animation is cleared; its flags are left for the caller to set, as
        // steps 1 and 6 do right after.
        b_theory_title.clearAnimation();
        b_theory_label_01.clearAnimation();
        b_theory_label_02.clearAnimation();
        b_theory_label_03.clearAnimation();
        b_theory_label_04.clearAnimation();
        // fillMode is reset on labels 1 to 3, while showSignal and plusSignal are reset on all
        // four labels.
        b_theory_label_01.fillMode = false;
        b_theory_label_02.fillMode = false;
        b_theory_label_03.fillMode = false;
        b_theory_label_01.showSignal = false;
        b_theory_label_02.showSignal = false;
        b_theory_label_03.showSignal = false;
        b_theory_label_04.showSignal = false;
        b_theory_label_01.plusSignal = false;
        b_theory_label_02.plusSignal = false;
        b_theory_label_03.plusSignal = false;
        b_theory_label_04.plusSignal = false;
        b_theory_label_01.invalidate();
        b_theory_label_02.invalidate();
        b_theory_label_03.invalidate();
        b_theory_label_04.invalidate();

        // All four shapes get the same arguments with both flags false, including second argument
        // 0, so their earlier positions are discarded.
        b_theory_shapes_01.drawUpdater(5, 0, 5, 5, false, false);
        b_theory_shapes_01.clearAnimation();
        b_theory_shapes_01.invalidate();
        b_theory_shapes_02.drawUpdater(5, 0, 5, 5, false, false);
        b_theory_shapes_02.clearAnimation();
        b_theory_shapes_02.invalidate();
        b_theory_shapes_03.drawUpdater(5, 0, 5, 5, false, false);
        b_theory_shapes_03.clearAnimation();
        b_theory_shapes_03.invalidate();
        b_theory_shapes_04.drawUpdater(5, 0, 5, 5, false, false);
        b_theory_shapes_04.clearAnimation();
        b_theory_shapes_04.invalidate();
    }
}
