/*
 * Runs an animated lesson that splits a whole into 2 to 6 equal parts, with labels that add up to
 * 120 kg, and then joins the parts back together one at a time. onCreate binds six-entry arrays of
 * custom border, part and label views, shows or hides a banner ad based on a stored preference,
 * and applies a color theme read from the settings database through ThemeUpdater. onRight and
 * onLeft move stepCounter through 1 to 30 and call viewUpdater, whose switch draws each step by
 * calling drawUpdater, showUpdater, roundStarter and invalidate on those views. Split steps chain
 * animation listeners: the end of the title's slide starts the borders, and the end of the last
 * border's rotation shows the labels. The three cleaners reset views at the start of each block,
 * and most other steps build on what the step before left, so steps have to be reached in order or
 * from step 1.
 */
package ru.mimera.fractions2.Theory.A_theory_simple_frct;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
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
import ru.mimera.fractions2.Theory.Frames_current.Theory_simple_Title;
import ru.mimera.fractions2.Theory.Frames_current.Theory_simple_label;
import ru.mimera.fractions2.Theory.Gears.BackInterpolator;

/**
 * Every step handler and cleaner shares the view arrays and stepCounter below, all on the UI
 * thread, and assumes onCreate has filled each array entry first.
 */
public class Activity_theory_a extends Activity {

    Context context;
    /**
     * Settings database helper. ThemeUpdater reads the color rows from it through getColorConfig
     * each time it runs.
     */
    DB_settings dbs;
    /**
     * Rows returned by getColorConfig. Only row 0 is ever read, and its values are parsed as
     * integer colors.
     */
    ArrayList<HashMap<String, String>> colorConfig;
    /**
     * Colors parsed from row 0. The shape fill reuses the top color key and the shape outline
     * reuses the text key, so the drawn shapes follow the gradient and text theme without keys of
     * their own. shapeWidth copies line_width.
     */
    int resTopColor, resBotColor, resTextColor, resShapeFillColor, resShapeContColor, shapeWidth;
    /**
     * Reassigned three times in ThemeUpdater, once for each background it builds. Afterwards it
     * refers only to the back button's drawable.
     */
    GradientDrawable gradientDrawable;
    RelativeLayout backLayout;
    TextView tvTitle;
    Button btBack;
    /**
     * The two step buttons. resButton holds their ids in the same index order, so button[i] is
     * always bound from resButton[i].
     */
    Button[] button = new Button[2];
    int[] resButton = {R.id.id_button_00, R.id.id_button_01};
    /**
     * Read from integer resources in onCreate before ThemeUpdater runs, which uses them for the
     * stroke width and corner radius of the button backgrounds.
     */
    int line_width, corner_radius;

    private SharedPreferences mSetting;
    /**
     * Preference file name and key. The boolean stored under the key decides in onCreate whether
     * the banner ad is loaded.
     */
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    /**
     * False when the key is absent, so a fresh install shows and loads the ad. When true, the ad
     * view is set to GONE.
     */
    boolean openedZone;

    /**
     * Whole-shape background view. Its drawUpdater takes an on flag and a part count, 1 for the
     * undivided shape and 2 to 6 once parts are shown.
     */
    A_theory_simple_backGround atheory_simple_backGround;
    /**
     * Title view. Its drawUpdater receives three flags and a suffix such as " /2". The split steps
     * set the third flag true and then listen to its translateAnimation.
     */
    Theory_simple_Title atheory_simple_title;

    /**
     * Six labels, six border frames and six part frames, each array parallel to its id array. Six
     * is the largest part count any step uses, and every cleaner loops over all six entries.
     */
    Theory_simple_label[] label = new Theory_simple_label[6];
    int[] res_labels = {R.id.view14, R.id.view15, R.id.view16, R.id.view17, R.id.view18, R.id.view19};

    /**
     * Border frames driven only by the split steps. drawUpdater takes an on flag and one value,
     * and each frame exposes a rotateAnimation and a stopSignal that the listeners use.
     */
    A_theory_simple_frame_00[] frame_00 = new A_theory_simple_frame_00[6];
    int[] res_frame_00 = {R.id.view2, R.id.view3, R.id.view4, R.id.view5, R.id.view6, R.id.view7};

    /**
     * Part frames. drawUpdater takes an on flag, the part count n, a 1-based part index and the
     * value that the matching label uses. Merge steps replace the interpolator on each frame's
     * translateAnimation.
     */
    A_theory_simple_frame_01[] frame_01 = new A_theory_simple_frame_01[6];
    int[] res_frame_01 = {R.id.view8, R.id.view9, R.id.view10, R.id.view11, R.id.view12, R.id.view13};

    /**
     * Current lesson step, kept within 1..30 by onLeft and onRight. It starts at 1, which matches
     * what ThemeUpdater draws during onCreate.
     */
    int stepCounter = 1;

    /**
     * Set as the interpolator of the part frames' translate animations in every merge step. It is
     * created after ThemeUpdater in onCreate, and ThemeUpdater does not use it.
     */
    BackInterpolator backInterpolator;



    /**
     * Binds every view once, reads the layout integers, decides on the ad and applies the theme.
     * Every other method dereferences the arrays filled here, so all of this must be done before
     * any button handler can run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_a);
        context = Activity_theory_a.this;
        dbs = new DB_settings(context);
        backLayout = (RelativeLayout)findViewById(R.id.backLayout_theory);
        btBack = (Button)findViewById(R.id.id_button);
        tvTitle = (TextView)findViewById(R.id.textView100);
        // Fills button[] by index from resButton. A missing id would leave a null entry that
        // ThemeUpdater then dereferences.
        for (int i=0; i<2; i++){
            button[i] = (Button)findViewById(resButton[i]);
        }
        atheory_simple_backGround = (A_theory_simple_backGround)findViewById(R.id.view);
        atheory_simple_title = (Theory_simple_Title)findViewById(R.id.viewTitle);
        // One loop fills all three six-long arrays, since res_labels, res_frame_00 and
        // res_frame_01 share index order.
        for (int i=0; i<6; i++){
            label[i] = (Theory_simple_label)findViewById(res_labels[i]);
            frame_00[i] = (A_theory_simple_frame_00)findViewById(res_frame_00[i]);
            frame_01[i] = (A_theory_simple_frame_01)findViewById(res_frame_01[i]);
        }
        // These have to be read before ThemeUpdater is called at the end of onCreate, which uses
        // both for the button strokes and corners.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);

        // MODE_PRIVATE keeps the file to this app. A missing key yields the false default.
        mSetting = getSharedPreferences(APP_PREFERENCE, Context.MODE_PRIVATE);
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);

        AdView mAdView = (AdView) findViewById(R.id.adView);
        // The ads SDK is initialized and a request is made only when the flag is false. With the
        // flag set, GONE removes the view from layout so it takes up no space.
        if(!openedZone){
            MobileAds.initialize(getApplicationContext(), getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        } else {
            mAdView.setVisibility(View.GONE);
        }

        // Besides coloring the views, this draws the step-1 state (the whole shape and the " /2"
        // title), so the screen matches stepCounter's start value without a call to viewUpdater.
        ThemeUpdater();
        backInterpolator = new BackInterpolator();
    }







    /**
     * Applies the stored color theme to the screen background, the buttons and the custom views,
     * then redraws the step-1 shape and title. With no rows, views keep their own colors and only
     * the redraw happens. A missing key makes get return null, and parseInt then throws
     * NumberFormatException, which is not caught here.
     */
    public void ThemeUpdater(){
        colorConfig = dbs.getColorConfig();
        // An empty result from getColorConfig goes to the else branch below, which skips all
        // coloring.
        if (colorConfig.size()>0){
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            // Fill and outline have no keys of their own: fill reuses the top color and outline
            // reuses the text color.
            resShapeFillColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resShapeContColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            shapeWidth = line_width;

            tvTitle.setTextColor(resTextColor);
            // The screen gradient runs from the top color at the top to the bottom color at the
            // bottom.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {resTopColor, resBotColor});
            // View.setBackground exists from API 16 (JELLY_BEAN) onward. Older devices get a flat
            // top color instead of the gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                backLayout.setBackground(gradientDrawable);
            }else {backLayout.setBackgroundColor(resTopColor);}

            // The buttons use the reverse orientation, BOTTOM_TOP, so the top color sits at the
            // bottom. They also get an outline in the text color at line_width and rounded corners
            // of corner_radius.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            // Both step buttons are given this same drawable object. Below API 16 they fall back
            // to the flat bottom color.
            for (int i=0; i<2; i++){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    button[i].setBackground(gradientDrawable);
                }else {button[i].setBackgroundColor(resBotColor);}

                button[i].setTextColor(resTextColor);
            }
            // The back button gets a separate drawable built with the same orientation, stroke and
            // radius.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                btBack.setBackground(gradientDrawable);
            }else {btBack.setBackgroundColor(resBotColor);}
            btBack.setTextColor(resTextColor);

            // The colors are written into public fields of the custom view, and then drawUpdater
            // and invalidate are called so the next draw can use them.
            atheory_simple_backGround.colorFill = resShapeFillColor;
            atheory_simple_backGround.colorCont = resShapeContColor;
            atheory_simple_backGround.shapeWidth = shapeWidth;
            // Same arguments as step 1 in viewUpdater: on, with a part count of 1.
            atheory_simple_backGround.drawUpdater(true, 1);
            atheory_simple_backGround.invalidate();

            atheory_simple_title.textColor = resTextColor;
            // Same title as step 1: " /2" with the third flag false. Only the split steps pass
            // true there.
            atheory_simple_title.drawUpdater(true, true, false, " /2");
            atheory_simple_title.invalidate();

            // Labels get only a text color. frame_00 gets an outline and a width but no fill.
            // frame_01 gets a fill, an outline and a width. None of them is invalidated here; the
            // steps that turn them on call invalidate themselves.
            for (int i=0; i<6; i++){
                label[i].textColor = resTextColor;

                frame_00[i].colorCont = resShapeContColor;
                frame_00[i].shapeWidth = shapeWidth;

                frame_01[i].colorFill = resShapeFillColor;
                frame_01[i].colorCont = resShapeContColor;
                frame_01[i].shapeWidth = shapeWidth;
            }
        }else {
            // With no stored theme, the views keep whatever colors they already hold, and only the
            // step-1 shape and title are drawn.
            atheory_simple_backGround.drawUpdater(true, 1);
            atheory_simple_backGround.invalidate();
            atheory_simple_title.drawUpdater(true, true, false, " /2");
            atheory_simple_title.invalidate();
        }


    }




    /**
     * Jumps straight back to step 1 rather than one step back. Merge steps build on the views the
     * previous step left, so a restart from step 1 keeps that chain consistent.
     */
    public void onLeft(View v) {
        stepCounter = 1;
        viewUpdater();
    }

    /**
     * Advances one step and wraps past 30. For example, from 30 stepCounter becomes 1, and step 1
     * clears borders, labels and parts before redrawing the whole shape.
     */
    public void onRight(View v) {
        if (stepCounter<30) {
            stepCounter++;
            viewUpdater();
        }else {
            stepCounter = 1;
            viewUpdater();
        }
    }

    /**
     * Closes this activity.
     */
    public void onBack(View v) {
        finish();
    }










    /**
     * Draws the step held in stepCounter. Steps come in blocks, one for each part count n from 2
     * to 6, and each block is n + 2 steps long: an intro with " /n", a split, a step that shows
     * the n parts, and then n - 1 merges. The blocks are 1-4, 5-9, 10-15, 16-22 and 23-30, 30
     * steps in all. A value outside 1..30 matches no case and changes nothing.
     */
    public void viewUpdater(){
        switch (stepCounter) {
            // Intro for halves. All three cleaners run, the whole shape is drawn and the title is
            // set to " /2" with its third flag false. clearAnimation stops any title motion left
            // over from a split step.
            case 1:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, false, " /2");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();
                break;

            // Split into halves. This is the same reset as step 1, but the title's third flag is
            // true and the step waits on the title's translateAnimation. Its end starts the two
            // borders, and the end of the last border's rotation stops them and shows both labels.
            case 2:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, true, " /2");
                atheory_simple_title.invalidate();

                // An Animation holds a single listener, so this replaces whatever was there.
                // bordersCleaner above has already set it to null, so a listener from an earlier
                // split step cannot fire here.
                atheory_simple_title.translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The border values 0 and 180 step by 360 / 2. Later blocks space their
                        // borders by 360 / n the same way: 120, 90, 72 and 60.
                        frame_00[0].drawUpdater(true, 0);
                        frame_00[0].invalidate();
                        frame_00[1].drawUpdater(true, 180);
                        frame_00[1].invalidate();

                        // Only the last border's rotation is listened to. When it ends, every
                        // border started above is stopped together and the labels appear.
                        frame_00[1].rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // stopSignal is set before each invalidate so that the redraw it
                                // schedules sees the border as stopped.
                                frame_00[0].stopSignal = true;
                                frame_00[0].invalidate();
                                frame_00[1].stopSignal = true;
                                frame_00[1].invalidate();

                                // 120 kg split in two gives 60 kg, so each label gets "1", "2" and
                                // "(60 kg)".
                                label[0].showUpdater(true, 6, "1", "2", "(60 kg)");
                                label[0].invalidate();
                                label[1].showUpdater(true, 18, "1", "2", "(60 kg)");
                                label[1].invalidate();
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

            // Shows the parts for halves. Borders are cleared, but labels are kept. showUpdater is
            // repeated before startLineAnimation because bordersCleaner drops the split listener,
            // so if the user taps ahead of the split animation, the labels are still turned on
            // here.
            case 3:
                bordersCleaner();
                atheory_simple_backGround.drawUpdater(true, 2);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, false, false, " /2");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();

                label[0].showUpdater(true, 6, "1", "2", "(60 kg)");
                label[1].showUpdater(true, 18, "1", "2", "(60 kg)");
                label[0].startLineAnimation(6);
                label[0].invalidate();
                label[1].startLineAnimation(18);
                label[1].invalidate();

                // Parts 1 and 2 of 2. The last argument of each part frame matches the value its
                // label got from showUpdater, 6 and 18.
                frame_01[0].drawUpdater(true, 2, 1, 6);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 2, 2, 18);
                frame_01[1].invalidate();
                break;

            // The first and only merge for halves. No cleaners run, so this step relies on step 3.
            // The part frames get BackInterpolator, and labels 0 and 1 both run roundStarter
            // towards "2", "2", "(120 kg)", since 2 × 60 = 120.
            case 4:
                atheory_simple_backGround.drawUpdater(true, 2);
                atheory_simple_backGround.invalidate();

                label[0].showUpdater(true, 6, "1", "2", "(60 kg)");
                label[0].invalidate();
                label[1].showUpdater(true, 18, "1", "2", "(60 kg)");
                label[1].invalidate();

                frame_01[0].drawUpdater(true, 2, 1, 6);
                frame_01[0].translateAnimation.setInterpolator(backInterpolator);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 2, 2, 18);
                frame_01[1].translateAnimation.setInterpolator(backInterpolator);
                frame_01[1].invalidate();

                // The second argument of roundStarter repeats the value from the label's
                // showUpdater. Both labels of a merge share the fourth argument, which is 0 in the
                // last merge of every block.
                label[0].roundStarter(true, 6, 3, 0, "2", "2", "(120 kg)", true);
                label[0].invalidate();
                label[1].roundStarter(true, 18, 21, 0, "2", "2", "(120 kg)", false);
                label[1].invalidate();

                break;

            // Intro for thirds. This is the same reset as step 1, with the title " /3".
            case 5:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, false, " /3");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();
                break;

            // Split into thirds. It follows the same listener chain as step 2, with three borders
            // and three labels.
            case 6:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, true, " /3");
                atheory_simple_title.invalidate();

                atheory_simple_title.translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        frame_00[0].drawUpdater(true, 0);
                        frame_00[0].invalidate();
                        // The values 0, 120 and 240 step by 360 / 3.
                        frame_00[1].drawUpdater(true, 120);
                        frame_00[1].invalidate();
                        frame_00[2].drawUpdater(true, 240);
                        frame_00[2].invalidate();

                        // Only the third border, frame_00[2], is listened to. Its rotation ending
                        // stops all three and shows the labels.
                        frame_00[2].rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                frame_00[0].stopSignal = true;
                                frame_00[0].invalidate();
                                frame_00[1].stopSignal = true;
                                frame_00[1].invalidate();
                                frame_00[2].stopSignal = true;
                                frame_00[2].invalidate();

                                // 120 / 3 = 40, so each third is shown with "1", "3" and "(40
                                // kg)".
                                label[0].showUpdater(true, 4, "1", "3", "(40 kg)");
                                label[0].invalidate();
                                label[1].showUpdater(true, 12, "1", "3", "(40 kg)");
                                label[1].invalidate();
                                label[2].showUpdater(true, 20, "1", "3", "(40 kg)");
                                label[2].invalidate();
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

            // Shows the parts for thirds, as in step 3: borders cleared, labels re-shown and lines
            // started, and part frames 1 to 3 of 3 drawn with the background count at 3.
            case 7:
                bordersCleaner();
                atheory_simple_backGround.drawUpdater(true, 3);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, false, false, " /3");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();

                label[0].showUpdater(true, 4, "1", "3", "(40 kg)");
                label[1].showUpdater(true, 12, "1", "3", "(40 kg)");
                label[2].showUpdater(true, 20, "1", "3", "(40 kg)");
                label[0].startLineAnimation(4);
                label[0].invalidate();
                label[1].startLineAnimation(12);
                label[1].invalidate();
                label[2].startLineAnimation(20);
                label[2].invalidate();

                frame_01[0].drawUpdater(true, 3, 1, 4);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 3, 2, 12);
                frame_01[1].invalidate();
                frame_01[2].drawUpdater(true, 3, 3, 20);
                frame_01[2].invalidate();
                break;

            // First merge for thirds. Labels 0 and 1 run roundStarter towards "2", "3", "(80 kg)",
            // which is 2 × 40. Both get 8 as the shared fourth value. Label 2 and frame_01[2] keep
            // what step 7 drew.
            case 8:
                atheory_simple_backGround.drawUpdater(true, 3);
                atheory_simple_backGround.invalidate();

                label[0].showUpdater(true, 4, "1", "3", "(40 kg)");
                label[0].invalidate();
                label[1].showUpdater(true, 12, "1", "3", "(40 kg)");
                label[1].invalidate();

                frame_01[0].drawUpdater(true, 3, 1, 4);
                frame_01[0].translateAnimation.setInterpolator(backInterpolator);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 3, 2, 12);
                frame_01[1].translateAnimation.setInterpolator(backInterpolator);
                frame_01[1].invalidate();

                label[0].roundStarter(true, 4, 6, 8, "2", "3", "(80 kg)", false);
                label[0].invalidate();
                label[1].roundStarter(true, 12, 10, 8, "2", "3", "(80 kg)", true);
                label[1].invalidate();
                break;

            // Second merge. Label 1 carries the running total, so it is re-shown with value 8 (the
            // fourth argument from step 8) and "2", "3", "(80 kg)". It then joins label 2 towards
            // "3", "3", "(120 kg)", which is 80 + 40.
            case 9:
                atheory_simple_backGround.drawUpdater(true, 3);
                atheory_simple_backGround.invalidate();

                label[1].showUpdater(true, 8, "2", "3", "(80 kg)");
                label[1].invalidate();
                label[2].showUpdater(true, 20, "1", "3", "(40 kg)");
                label[2].invalidate();

                // Only the part being absorbed, frame_01[2], gets the interpolator and a redraw
                // here. Frames 0 and 1 stay as step 8 left them.
                frame_01[2].drawUpdater(true, 3, 3, 20);
                frame_01[2].translateAnimation.setInterpolator(backInterpolator);
                frame_01[2].invalidate();

                label[1].roundStarter(true, 8, 4, 0, "3", "3", "(120 kg)", true);
                label[1].invalidate();
                label[2].roundStarter(true, 20, 22, 0, "3", "3", "(120 kg)", false);
                label[2].invalidate();
                break;

            // Intro for quarters. This is the same reset as step 1, with the title " /4".
            case 10:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, false, " /4");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();
                break;

            // Split into quarters. It follows the same listener chain as step 2, with four borders
            // and four labels.
            case 11:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, true, " /4");
                atheory_simple_title.invalidate();

                atheory_simple_title.translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        frame_00[0].drawUpdater(true, 0);
                        frame_00[0].invalidate();
                        // The values 0, 90, 180 and 270 step by 360 / 4.
                        frame_00[1].drawUpdater(true, 90);
                        frame_00[1].invalidate();
                        frame_00[2].drawUpdater(true, 180);
                        frame_00[2].invalidate();
                        frame_00[3].drawUpdater(true, 270);
                        frame_00[3].invalidate();

                        frame_00[3].rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                frame_00[0].stopSignal = true;
                                frame_00[0].invalidate();
                                frame_00[1].stopSignal = true;
                                frame_00[1].invalidate();
                                frame_00[2].stopSignal = true;
                                frame_00[2].invalidate();
                                frame_00[3].stopSignal = true;
                                frame_00[3].invalidate();

                                // 120 / 4 = 30, so each quarter is shown with "(30 kg)".
                                label[0].showUpdater(true, 3, "1", "4", "(30 kg)");
                                label[0].invalidate();
                                label[1].showUpdater(true, 9, "1", "4", "(30 kg)");
                                label[1].invalidate();
                                label[2].showUpdater(true, 15, "1", "4", "(30 kg)");
                                label[2].invalidate();
                                label[3].showUpdater(true, 21, "1", "4", "(30 kg)");
                                label[3].invalidate();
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

            // Shows the parts for quarters. Borders are cleared, the four labels are re-shown with
            // their lines started, and part frames 1 to 4 of 4 are drawn.
            case 12:
                bordersCleaner();
                atheory_simple_backGround.drawUpdater(true, 4);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, false, false, " /4");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();

                label[0].showUpdater(true, 3, "1", "4", "(30 kg)");
                label[1].showUpdater(true, 9, "1", "4", "(30 kg)");
                label[2].showUpdater(true, 15, "1", "4", "(30 kg)");
                label[3].showUpdater(true, 21, "1", "4", "(30 kg)");
                label[0].startLineAnimation(3);
                label[0].invalidate();
                label[1].startLineAnimation(9);
                label[1].invalidate();
                label[2].startLineAnimation(15);
                label[2].invalidate();
                label[3].startLineAnimation(21);
                label[3].invalidate();

                frame_01[0].drawUpdater(true, 4, 1, 3);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 4, 2, 9);
                frame_01[1].invalidate();
                frame_01[2].drawUpdater(true, 4, 3, 15);
                frame_01[2].invalidate();
                frame_01[3].drawUpdater(true, 4, 4, 21);
                frame_01[3].invalidate();
                break;

            // First merge for quarters. Labels 0 and 1 run roundStarter towards "2", "4", "(60
            // kg)", which is 2 × 30, with 6 as the shared fourth value.
            case 13:
                atheory_simple_backGround.drawUpdater(true, 4);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, false, false, " /4");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();

                label[0].showUpdater(true, 3, "1", "4", "(30 kg)");
                label[0].invalidate();
                label[1].showUpdater(true, 9, "1", "4", "(30 kg)");
                label[1].invalidate();
                label[2].showUpdater(true, 15, "1", "4", "(30 kg)");
                label[2].invalidate();
                label[3].showUpdater(true, 21, "1", "4", "(30 kg)");
                label[3].invalidate();

                frame_01[0].drawUpdater(true, 4, 1, 3);
                frame_01[0].translateAnimation.setInterpolator(backInterpolator);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 4, 2, 9);
                frame_01[1].translateAnimation.setInterpolator(backInterpolator);
                frame_01[1].invalidate();

                label[0].roundStarter(true, 3, 5, 6, "2", "4", "(60 kg)", false);
                label[0].invalidate();
                label[1].roundStarter(true, 9, 7, 6, "2", "4", "(60 kg)", true);
                label[1].invalidate();
                break;

            // Second merge. Label 1 is re-shown at 6, the fourth value from step 13, and then
            // joins label 2 towards "3", "4", "(90 kg)", which is 60 + 30, with 9 as the next
            // shared value.
            case 14:
                label[1].showUpdater(true, 6, "2", "4", "(60 kg)");
                label[1].invalidate();
                label[2].showUpdater(true, 15, "1", "4", "(30 kg)");
                label[2].invalidate();

                label[1].roundStarter(true, 6, 8, 9, "3", "4", "(90 kg)", true);
                label[1].invalidate();
                label[2].roundStarter(true, 15, 12, 9, "3", "4", "(90 kg)", false);
                label[2].invalidate();

                frame_01[2].drawUpdater(true, 4, 3, 15);
                frame_01[2].translateAnimation.setInterpolator(backInterpolator);
                frame_01[2].invalidate();
                break;

            // Last merge for quarters. Label 1, re-shown at 9, joins label 3 to reach "4", "4",
            // "(120 kg)". As in every final merge, the fourth value is 0.
            case 15:
                label[1].showUpdater(true, 9, "3", "4", "(90 kg)");
                label[1].invalidate();
                label[3].showUpdater(true, 21, "1", "4", "(30 kg)");
                label[3].invalidate();

                label[1].roundStarter(true, 9, 5, 0, "4", "4", "(120 kg)", true);
                label[1].invalidate();
                label[3].roundStarter(true, 21, 23, 0, "4", "4", "(120 kg)", false);
                label[3].invalidate();

                frame_01[3].drawUpdater(true, 4, 4, 21);
                frame_01[3].translateAnimation.setInterpolator(backInterpolator);
                frame_01[3].invalidate();
                break;

            // Intro for fifths. This is the same reset as step 1, with the title " /5".
            case 16:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, false, " /5");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();
                break;

            // Split into fifths. It follows the same listener chain as step 2, with five borders
            // and five labels.
            case 17:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, true, " /5");
                atheory_simple_title.invalidate();

                atheory_simple_title.translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        frame_00[0].drawUpdater(true, 0);
                        frame_00[0].invalidate();
                        // The values 0, 72, 144, 216 and 288 step by 360 / 5.
                        frame_00[1].drawUpdater(true, 72);
                        frame_00[1].invalidate();
                        frame_00[2].drawUpdater(true, 144);
                        frame_00[2].invalidate();
                        frame_00[3].drawUpdater(true, 216);
                        frame_00[3].invalidate();
                        frame_00[4].drawUpdater(true, 288);
                        frame_00[4].invalidate();

                        frame_00[4].rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // Stops the five borders in use. frame_00[5] is not touched.
                                for (int i=0; i<5; i++){
                                    frame_00[i].stopSignal = true;
                                    frame_00[i].invalidate();
                                }

                                // 120 / 5 = 24, so each fifth is shown with "(24 kg)".
                                label[0].showUpdater(true, 2, "1", "5", "(24 kg)");
                                label[0].invalidate();
                                label[1].showUpdater(true, 7, "1", "5", "(24 kg)");
                                label[1].invalidate();
                                label[2].showUpdater(true, 12, "1", "5", "(24 kg)");
                                label[2].invalidate();
                                label[3].showUpdater(true, 17, "1", "5", "(24 kg)");
                                label[3].invalidate();
                                label[4].showUpdater(true, 22, "1", "5", "(24 kg)");
                                label[4].invalidate();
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

            // Shows the parts for fifths. Borders are cleared, five labels are re-shown with their
            // lines started, and part frames 1 to 5 of 5 are drawn.
            case 18:
                bordersCleaner();
                atheory_simple_backGround.drawUpdater(true, 5);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, false, false, " /5");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();

                label[0].showUpdater(true, 2, "1", "5", "(24 kg)");
                label[1].showUpdater(true, 7, "1", "5", "(24 kg)");
                label[2].showUpdater(true, 12, "1", "5", "(24 kg)");
                label[3].showUpdater(true, 17, "1", "5", "(24 kg)");
                label[4].showUpdater(true, 22, "1", "5", "(24 kg)");
                label[0].startLineAnimation(2);
                label[0].invalidate();
                label[1].startLineAnimation(7);
                label[1].invalidate();
                label[2].startLineAnimation(12);
                label[2].invalidate();
                label[3].startLineAnimation(17);
                label[3].invalidate();
                label[4].startLineAnimation(22);
                label[4].invalidate();

                frame_01[0].drawUpdater(true, 5, 1, 2);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 5, 2, 7);
                frame_01[1].invalidate();
                frame_01[2].drawUpdater(true, 5, 3, 12);
                frame_01[2].invalidate();
                frame_01[3].drawUpdater(true, 5, 4, 17);
                frame_01[3].invalidate();
                frame_01[4].drawUpdater(true, 5, 5, 22);
                frame_01[4].invalidate();
                break;

            // First merge for fifths. Labels 0 and 1 run roundStarter towards "2", "5", "(48 kg)",
            // which is 2 × 24, with 5 as the shared fourth value.
            case 19:
                atheory_simple_backGround.drawUpdater(true, 5);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, false, false, " /5");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();

                label[0].showUpdater(true, 2, "1", "5", "(24 kg)");
                label[0].invalidate();
                label[1].showUpdater(true, 7, "1", "5", "(24 kg)");
                label[1].invalidate();
                label[2].showUpdater(true, 12, "1", "5", "(24 kg)");
                label[2].invalidate();
                label[3].showUpdater(true, 17, "1", "5", "(24 kg)");
                label[3].invalidate();
                label[4].showUpdater(true, 22, "1", "5", "(24 kg)");
                label[4].invalidate();

                frame_01[0].drawUpdater(true, 5, 1, 2);
                frame_01[0].translateAnimation.setInterpolator(backInterpolator);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 5, 2, 7);
                frame_01[1].translateAnimation.setInterpolator(backInterpolator);
                frame_01[1].invalidate();

                label[0].roundStarter(true, 2, 4, 5, "2", "5", "(48 kg)", false);
                label[0].invalidate();
                label[1].roundStarter(true, 7, 6, 5, "2", "5", "(48 kg)", true);
                label[1].invalidate();
                break;

            // Label 1 is re-shown at 5 with the 48 kg total, then joins label 2 towards "3", "5",
            // "(72 kg)", which is 48 + 24.
            case 20:
                frame_01[2].drawUpdater(true, 5, 3, 12);
                frame_01[2].translateAnimation.setInterpolator(backInterpolator);
                frame_01[2].invalidate();

                label[1].showUpdater(true, 5, "2", "5", "(48 kg)");
                label[1].invalidate();
                label[2].showUpdater(true, 12, "1", "5", "(24 kg)");
                label[2].invalidate();

                label[1].roundStarter(true, 5, 6, 7, "3", "5", "(72 kg)", true);
                label[1].invalidate();
                label[2].roundStarter(true, 12, 9, 7, "3", "5", "(72 kg)", false);
                label[2].invalidate();
                break;

            // Label 1 is re-shown at 7, the value set in step 20, then joins label 3 towards "4",
            // "5", "(96 kg)", which is 72 + 24.
            case 21:
                frame_01[3].drawUpdater(true, 5, 4, 17);
                frame_01[3].translateAnimation.setInterpolator(backInterpolator);
                frame_01[3].invalidate();

                label[1].showUpdater(true, 7, "3", "5", "(72 kg)");
                label[1].invalidate();
                label[3].showUpdater(true, 17, "1", "5", "(24 kg)");
                label[3].invalidate();

                label[1].roundStarter(true, 7, 9, 10, "4", "5", "(96 kg)", true);
                label[1].invalidate();
                label[3].roundStarter(true, 17, 15, 10, "4", "5", "(96 kg)", false);
                label[3].invalidate();
                break;

            // Last merge for fifths. Label 1, re-shown at 10, joins label 4 to reach "5", "5",
            // "(120 kg)", which is 96 + 24.
            case 22:
                frame_01[4].drawUpdater(true, 5, 5, 22);
                frame_01[4].translateAnimation.setInterpolator(backInterpolator);
                frame_01[4].invalidate();

                label[1].showUpdater(true, 10, "4", "5", "(96 kg)");
                label[1].invalidate();
                label[4].showUpdater(true, 22, "1", "5", "(24 kg)");
                label[4].invalidate();

                label[1].roundStarter(true, 10, 5, 0, "5", "5", "(120 kg)", true);
                label[1].invalidate();
                label[4].roundStarter(true, 22, 23, 0, "5", "5", "(120 kg)", false);
                label[4].invalidate();
                break;

            // Intro for sixths. This is the same reset as step 1, with the title " /6".
            case 23:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, false, " /6");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();
                break;

            // Split into sixths. It follows the same listener chain as step 2, with all six
            // borders and labels.
            case 24:
                bordersCleaner();
                labelsCleaner();
                partsCleaner();
                atheory_simple_backGround.drawUpdater(true, 1);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, true, true, " /6");
                atheory_simple_title.invalidate();

                atheory_simple_title.translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        frame_00[0].drawUpdater(true, 0);
                        frame_00[0].invalidate();
                        // The values 0 to 300 step by 360 / 6 = 60.
                        frame_00[1].drawUpdater(true, 60);
                        frame_00[1].invalidate();
                        frame_00[2].drawUpdater(true, 120);
                        frame_00[2].invalidate();
                        frame_00[3].drawUpdater(true, 180);
                        frame_00[3].invalidate();
                        frame_00[4].drawUpdater(true, 240);
                        frame_00[4].invalidate();
                        frame_00[5].drawUpdater(true, 300);
                        frame_00[5].invalidate();

                        frame_00[5].rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // All six borders are in use, so this loop covers the whole array.
                                for (int i=0; i<6; i++){
                                    frame_00[i].stopSignal = true;
                                    frame_00[i].invalidate();
                                }

                                // 120 / 6 = 20, so each sixth is shown with "(20 kg)".
                                label[0].showUpdater(true, 1, "1", "6", "(20 kg)");
                                label[0].invalidate();
                                label[1].showUpdater(true, 6, "1", "6", "(20 kg)");
                                label[1].invalidate();
                                label[2].showUpdater(true, 11, "1", "6", "(20 kg)");
                                label[2].invalidate();
                                label[3].showUpdater(true, 13, "1", "6", "(20 kg)");
                                label[3].invalidate();
                                label[4].showUpdater(true, 18, "1", "6", "(20 kg)");
                                label[4].invalidate();
                                label[5].showUpdater(true, 23, "1", "6", "(20 kg)");
                                label[5].invalidate();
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

            // Shows the parts for sixths. Borders are cleared, all six labels are re-shown with
            // their lines started, and part frames 1 to 6 of 6 are drawn.
            case 25:
                bordersCleaner();
                atheory_simple_backGround.drawUpdater(true, 6);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, false, false, " /6");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();

                label[0].showUpdater(true, 1, "1", "6", "(20 kg)");
                label[1].showUpdater(true, 6, "1", "6", "(20 kg)");
                label[2].showUpdater(true, 11, "1", "6", "(20 kg)");
                label[3].showUpdater(true, 13, "1", "6", "(20 kg)");
                label[4].showUpdater(true, 18, "1", "6", "(20 kg)");
                label[5].showUpdater(true, 23, "1", "6", "(20 kg)");
                label[0].startLineAnimation(1);
                label[0].invalidate();
                label[1].startLineAnimation(6);
                label[1].invalidate();
                label[2].startLineAnimation(11);
                label[2].invalidate();
                label[3].startLineAnimation(13);
                label[3].invalidate();
                label[4].startLineAnimation(18);
                label[4].invalidate();
                label[5].startLineAnimation(23);
                label[5].invalidate();

                frame_01[0].drawUpdater(true, 6, 1, 1);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 6, 2, 6);
                frame_01[1].invalidate();
                frame_01[2].drawUpdater(true, 6, 3, 11);
                frame_01[2].invalidate();
                frame_01[3].drawUpdater(true, 6, 4, 13);
                frame_01[3].invalidate();
                frame_01[4].drawUpdater(true, 6, 5, 18);
                frame_01[4].invalidate();
                frame_01[5].drawUpdater(true, 6, 6, 23);
                frame_01[5].invalidate();
                break;

            // First merge for sixths. Labels 0 and 1 run roundStarter towards "2", "6", "(40 kg)",
            // which is 2 × 20, with 4 as the shared fourth value.
            case 26:
                atheory_simple_backGround.drawUpdater(true, 6);
                atheory_simple_backGround.invalidate();
                atheory_simple_title.drawUpdater(true, false, false, " /6");
                atheory_simple_title.clearAnimation();
                atheory_simple_title.invalidate();

                label[0].showUpdater(true, 1, "1", "6", "(20 kg)");
                label[0].invalidate();
                label[1].showUpdater(true, 6, "1", "6", "(20 kg)");
                label[1].invalidate();
                label[2].showUpdater(true, 11, "1", "6", "(20 kg)");
                label[2].invalidate();
                label[3].showUpdater(true, 13, "1", "6", "(20 kg)");
                label[3].invalidate();
                label[4].showUpdater(true, 18, "1", "6", "(20 kg)");
                label[4].invalidate();
                label[5].showUpdater(true, 23, "1", "6", "(20 kg)");
                label[5].invalidate();

                frame_01[0].drawUpdater(true, 6, 1, 1);
                frame_01[0].translateAnimation.setInterpolator(backInterpolator);
                frame_01[0].invalidate();
                frame_01[1].drawUpdater(true, 6, 2, 6);
                frame_01[1].translateAnimation.setInterpolator(backInterpolator);
                frame_01[1].invalidate();

                label[0].roundStarter(true, 1, 2, 4, "2", "6", "(40 kg)", false);
                label[0].invalidate();
                label[1].roundStarter(true, 6, 5, 4, "2", "6", "(40 kg)", true);
                label[1].invalidate();
                break;

            // Label 1, re-shown at 4, and label 2 both run towards "3", "6", "(60 kg)" with 6 as
            // the shared value. In this block, label 2 is the one carrying the total from here on,
            // not label 1.
            case 27:
                frame_01[2].drawUpdater(true, 6, 3, 11);
                frame_01[2].translateAnimation.setInterpolator(backInterpolator);
                frame_01[2].invalidate();

                label[1].showUpdater(true, 4, "2", "6", "(40 kg)");
                label[1].invalidate();
                label[2].showUpdater(true, 11, "1", "6", "(20 kg)");
                label[2].invalidate();

                label[1].roundStarter(true, 4, 5, 6, "3", "6", "(60 kg)", false);
                label[1].invalidate();
                label[2].roundStarter(true, 11, 8, 6, "3", "6", "(60 kg)", true);
                label[2].invalidate();
                break;

            // Label 2 is re-shown at 6 with the 60 kg total, then joins label 3 towards "4", "6",
            // "(80 kg)", which is 60 + 20.
            case 28:
                frame_01[3].drawUpdater(true, 6, 4, 13);
                frame_01[3].translateAnimation.setInterpolator(backInterpolator);
                frame_01[3].invalidate();

                label[2].showUpdater(true, 6, "3", "6", "(60 kg)");
                label[2].invalidate();
                label[3].showUpdater(true, 13, "1", "6", "(20 kg)");
                label[3].invalidate();

                label[2].roundStarter(true, 6, 7, 8, "4", "6", "(80 kg)", true);
                label[2].invalidate();
                label[3].roundStarter(true, 13, 11, 8, "4", "6", "(80 kg)", false);
                label[3].invalidate();
                break;

            // Label 2 is re-shown at 8, then joins label 4 towards "5", "6", "(100 kg)", which is
            // 80 + 20.
            case 29:
                frame_01[4].drawUpdater(true, 6, 5, 18);
                frame_01[4].translateAnimation.setInterpolator(backInterpolator);
                frame_01[4].invalidate();

                label[2].showUpdater(true, 8, "4", "6", "(80 kg)");
                label[2].invalidate();
                label[4].showUpdater(true, 18, "1", "6", "(20 kg)");
                label[4].invalidate();

                label[2].roundStarter(true, 8, 9, 11, "5", "6", "(100 kg)", true);
                label[2].invalidate();
                label[4].roundStarter(true, 18, 15, 11, "5", "6", "(100 kg)", false);
                label[4].invalidate();
                break;

            // Last merge of the lesson. Label 2, re-shown at 11, joins label 5 to reach "6", "6",
            // "(120 kg)". The next onRight wraps to step 1.
            case 30:
                frame_01[5].drawUpdater(true, 6, 6, 23);
                frame_01[5].translateAnimation.setInterpolator(backInterpolator);
                frame_01[5].invalidate();

                label[2].showUpdater(true, 11, "5", "6", "(100 kg)");
                label[2].invalidate();
                label[5].showUpdater(true, 23, "1", "6", "(20 kg)");
                label[5].invalidate();

                label[2].roundStarter(true, 11, 6, 0, "6", "6", "(120 kg)", true);
                label[2].invalidate();
                label[5].roundStarter(true, 23, 23, 0, "6", "6", "(120 kg)", false);
                label[5].invalidate();
                break;
        }
    }

    /**
     * Turns off all six frame_00 borders. Every index is reset, whichever denominator was shown
     * before. The split step's listeners on the title and border animations are dropped first, so
     * an animation still running cannot bring the borders or labels back.
     */
    public void bordersCleaner(){
        atheory_simple_title.translateAnimation.setAnimationListener(null);
        for (int i=0; i<6; i++){
            if (frame_00[i].rotateAnimation != null) frame_00[i].rotateAnimation.setAnimationListener(null);
            frame_00[i].drawUpdater(false, 0);
            frame_00[i].invalidate();
        }
    }
    /**
     * Hides all six labels by clearing showSignal. clearAnimation stops any animation attached to
     * each label view, so a line or merge motion cannot carry over into the next block.
     */
    public void labelsCleaner(){
        for (int i=0; i<6; i++){
            label[i].showSignal = false;
            label[i].clearAnimation();
            label[i].invalidate();
        }
    }
    /**
     * Turns off all six part frames by passing false with zeros for the count, index and value
     * that the parts-shown steps supply.
     */
    public void partsCleaner(){
        for (int i=0; i<6; i++){
            frame_01[i].drawUpdater(false, 0, 0, 0);
            frame_01[i].invalidate();
        }
    }
}
