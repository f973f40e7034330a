/*
 * Runs a step-by-step lesson on reducing a fraction. math_blacksmith builds a fraction scaled up
 * by a random factor and stores every number the lesson shows in res_result. viewUpdater draws the
 * stage chosen by stepCounter. The next, restart and new-problem handlers move stepCounter between
 * 0 and 4 and redraw, and going past step 4 opens a dialog whose button starts a new problem.
 * Drawing is split between a static board, a list of trial divisions and four moving symbol views,
 * whose animation-end listeners copy lines onto the board.
 */
package ru.mimera.fractions2.Theory.C_theory_trans_count;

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

public class Activity_theory_c_numb extends Activity
{
    Button btBack;
    RelativeLayout backLayout;

    View dialogView;
    LayoutInflater inflater;
    AlertDialog.Builder ok_dialog;

    Button btCancel;
    TextView tvTitle;

    /**
     * Filled in onCreate by index from resButton, so both arrays need three entries for the loops
     * in onCreate and ThemeUpdater.
     */
    Button button[] = new Button[3];
    int[] resButton = { R.id.button25,R.id.button26,R.id.button27};

    View_theory_static view_theory_static;
    View_theory_list view_theory_list;
    /**
     * Moving symbol views; index i is looked up from res_view_theory_simbs[i], and every loop over
     * them assumes four.
     */
    View_theory_simb[] view_theory_simbs = new View_theory_simb[4];
    int[] res_view_theory_simbs = {R.id.id_view_theory_simb_00, R.id.id_view_theory_simb_01,
            R.id.id_view_theory_simb_02, R.id.id_view_theory_simb_03};
    String stKg;
    String stSgn;

    Random random;
    int numenator;
    /**
     * Index 0 (value 1) can only become the numerator, because math_blacksmith picks denominators
     * from indices 1 to 5 only.
     */
    int [] resSimples = {1,2,3,5,7,11};
    int pattern;
    int denominators;
    int up_numenator;
    int up_denominators;

    int resTopColor;
    int resBotColor;
    int resTextColor;
    GradientDrawable gradientDrawable;
    int line_width;
    int corner_radius;
    int actionMode = 0;

    int tmpA;
    int tmpB;
    int x;

    /**
     * The ids are listed out of numeric order. Indices 2 and 3 therefore reach id_tv_03 and
     * id_tv_04, which receive the reduced fraction, while id_tv_02 and id_tv_05 sit at 4 and 5 and
     * are hidden in resumeAlert.
     */
    TextView tvDialogVol[] = new TextView[6]; // reference to shows set values
    int[] res_tvDialogVol = {R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_03, R.id.id_tv_04,R.id.id_tv_02,R.id.id_tv_05};
    TextView tvDialogSign[] = new TextView[2];
    int[] resTvDialogSign = {R.id.id_s_00,R.id.id_s_01};
    TextView tvDialogMiddleSign;
    TextView tvDialogTitle;
    String[] st_sign = new String[]{"+","-","x","/","="};
    int plus_sign;
    boolean simple_mode;
    String stCollect;
    int volume;
    int sub_volume;

    ArrayList<HashMap<String, String>> colorConfig;
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";
    private SharedPreferences mSetting;
    /**
     * Read in onCreate from the "check" key; when true the ad view is hidden and no ad request is
     * made.
     */
    boolean openedZone; // state of pro-version marker

    int[] res_result;
    ArrayList<String> data_list;
    ArrayList<String> firstLine;
    ArrayList<String> secondLine;
    ArrayList<ArrayList<String>> data_set;
    Intent intent;
    DB_settings dbs;
    Context context;
    /**
     * Current lesson stage, 0 to 4. onRight raises it by one at a time, and onLeft, onNew and the
     * dialog button reset it to 0.
     */
    int stepCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theory_c_numb);
        context = this;
        dbs = new DB_settings(context);
        backLayout = (RelativeLayout)findViewById(R.id.backLayout_theory);
        btBack = (Button)findViewById(R.id.button28);
        tvTitle = (TextView)findViewById(R.id.textView100);
        for(int i = 0; i< 3; i++) button[i] = (Button)findViewById(resButton[i]);
        view_theory_static = (View_theory_static)findViewById(R.id.id_view_theory_static);
        view_theory_list = (View_theory_list)findViewById(R.id.id_view_theory_list_00);
        for (int i = 0; i< 4; i++)  view_theory_simbs[i] = (View_theory_simb)findViewById(res_view_theory_simbs[i]);
        // Stroke width and corner radius for every gradient drawable built in this class,
        // including the dialog's.
        line_width = getResources().getInteger(R.integer.line_width); // get boundaries for buttons from values
        corner_radius = getResources().getInteger(R.integer.corner_radius);//corner boundaries for buttons from values
        stKg = getString(R.string.kg);
        stSgn ="->";
        mSetting = getSharedPreferences(APP_PREFERENCE, MODE_PRIVATE);
        // When the key has never been written, the default false selects the free path that shows
        // ads.
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK,false); // get state of PRO-VERSION MODE, false - is NOT

        AdView mAdView = (AdView) findViewById(R.id.adView);
        if (openedZone) { // if PRO Version is active
            mAdView.setVisibility(View.GONE);
        } else { // show ad, if FREE Version is active
            MobileAds.initialize(getApplicationContext(), getString(R.string.activity_ad_unit_id));
            mAdView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            mAdView.loadAd(adRequest);
        }
        // ThemeUpdater runs first so the custom views hold the theme text color before they draw.
        // math_blacksmith must precede viewUpdater, because step 0 reads res_result, which is null
        // until it is built.
        ThemeUpdater(); //color scheme - to refresh
        math_blacksmith();
        viewUpdater();

    }

    /**
     * Reads the first row of the stored color config and applies it: a vertical gradient on the
     * page, outlined rounded gradients on the three buttons and the back button, and the text
     * color on every label and custom view. With no rows, only resTextColor is set to black, and
     * all backgrounds keep what the layout gives them.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig(); //theme color array to object
        if(colorConfig.size()>0){
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));//upper color from settings
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));//lower color from settings
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));// text color
            tvTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});

            // setBackground exists from API 16 (JELLY_BEAN); older devices get a flat top color
            // instead of the gradient.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }
            // One BOTTOM_TOP drawable with stroke and rounded corners is shared by all three
            // lesson buttons.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for(int i = 0; i< 3; i++) {
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    button[i].setBackground(gradientDrawable);
                } else {
                    button[i].setBackgroundColor(resBotColor);
                }
                button[i].setTextColor(resTextColor);
            }
            // The back button gets its own drawable with the same settings rather than the one
            // shared by the lesson buttons.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);

            // Only the field is set here; View_theory_list copies textColor into its paints when
            // init reruns on its first draw.
            view_theory_static.textColor = resTextColor;
            view_theory_list.textColor = resTextColor;
            for(int i = 0; i< 4; i++) view_theory_simbs[i].textColor = resTextColor;
        } else resTextColor = Color.BLACK;
    }

    /**
     * Restarts the same problem from step 0: everything is cleared and the question is drawn
     * again.
     */
    public void onLeft(View V) {
        stepCounter = 0;
        labels_Cleaner();
        viewUpdater();
    }
    /**
     * Builds fresh numbers before drawing step 0, unlike onLeft, which keeps the current ones.
     */
    public void onNew(View V) {
        stepCounter = 0;
        math_blacksmith();
        viewUpdater();
    }
    /**
     * Once at step 4, a further press opens the result dialog instead of advancing, and
     * stepCounter stays 4.
     */
    public void onRight(View V) {
        if (stepCounter < 4) {
            stepCounter++;
            viewUpdater();
        } else resumeAlert();
    }

    public void onBack(View V) {this.finish();}
    /**
     * Picks a denominator from {2,3,5,7,11}, a smaller numerator from the same pool plus 1, and a
     * factor of 2 to 5, then scales both up. For example, denominator 7, numerator 3 and factor 4
     * give 12/28, which the lesson reduces back to 3/7.
     */
    public void math_blacksmith() {
        random = new Random();//up count
        denominators = resSimples[random.nextInt(5)+1];
        // The loop always ends, because the value 1 at index 0 is below every possible
        // denominator; when the denominator is 2, only 1 qualifies.
        do numenator = resSimples[random.nextInt(6)];
        while (numenator>=denominators);

        pattern = random.nextInt(4)+2;
        up_numenator = numenator*pattern;
        up_denominators = denominators*pattern;

        // With the 12/28 example the array is {12,28,3,7,12,-2,4,3,28,-2,4,7}. viewUpdater reads
        // the question from slots 0–3, and the division lines from 4, 6 and 7 (numerator) and 8,
        // 10 and 11 (denominator).
        res_result = new int[12];
        res_result[0] = up_numenator;       // up_data : 0 - up_numenator     1 - up_denominators
        res_result[1] = up_denominators;
        res_result[2] = numenator;          // result data: 2 - numenator     3 - denominators
        res_result[3] = denominators;
        res_result[4] = up_numenator;       // first string 4 - up_numenator  5 - (-2 division)
                                            //              6 - pattern
        res_result[5] = -2;                 // correspond:  7 - numenator
        res_result[6] = pattern;            //              8 - up_denominators
        res_result[7] = numenator;          //              9 - (-2 division)
                                            //              10 - pattern
                                            //              11 - denominators
        res_result[8] = up_denominators;
        res_result[9] = -2;
        res_result[10] = pattern;
        res_result[11] = denominators;
    }

    /**
     * Each case draws only what its stage adds. onRight advances one step at a time, so stage n is
     * drawn over what stages before it left on the board. Only case 0 clears everything, through
     * labels_Cleaner.
     */
    public void viewUpdater() {
        switch (stepCounter) {
            case 0: // initial state
                // Clearing runs before data_list is rebuilt, so it passes the previous list, which
                // is null on the very first call.
                labels_Cleaner();
                data_list = new ArrayList<>();
                data_list.add(String.valueOf(res_result[0]));
                data_list.add(String.valueOf(res_result[1]));
                data_list.add("=");
                data_list.add("?");
                data_list.add("?");
                // The reduced numerator and denominator start as "?" placeholders; case 4 replaces
                // them.
                view_theory_static.drawUpdater(data_list,true);
                view_theory_static.invalidate();
                break;
            case 1:
                // Shows the up numerator and denominator divided by 2 up to pattern, e.g. for
                // 12/28 with factor 4 the last row reads 12 / 4 = 3 and 28 / 4 = 7.
                view_theory_list.drawUpdater(up_numenator,up_denominators,pattern,true,true);
                view_theory_list.invalidate();
                break;
            case 2: //setting data : first and second lines
                firstLine = new ArrayList<>();
                secondLine = new ArrayList<>();
                // For 12/28 this builds "12 / 4 =" and "28 / 4 =", with an empty result slot at
                // index 4.
                firstLine.add(String.valueOf(res_result[4]));// 4 - up_numenator     5 - (-2 division) 6 - pattern
                firstLine.add("/");
                firstLine.add(String.valueOf(res_result[6]));
                firstLine.add("=");
                firstLine.add("");
                secondLine.add(String.valueOf(res_result[8]));// 8 - up_denominators 9 - (-2 division) 10 - pattern
                secondLine.add("/");
                secondLine.add(String.valueOf(res_result[10]));
                secondLine.add("=");
                secondLine.add("");
                view_theory_simbs[0].drawUpdater(firstLine.get(0),1,0,0,3,1,true);
                view_theory_simbs[0].invalidate();
                view_theory_simbs[1].drawUpdater(secondLine.get(0),1,0,2,4,1,true);
                // The listener goes on symbol 1 only. When its animation ends, both division lines
                // are put on the board and all four symbols are cleared. The listener reads the
                // firstLine and secondLine fields at that moment, not necessarily the lists built
                // in this case.
                view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_static.firstLineUpdater(firstLine, true);
                        view_theory_static.secondLineUpdater(secondLine, true);
                        view_theory_static.invalidate();
                        fliersCleaner();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });

                view_theory_simbs[1].invalidate();
                break;
            case 3: //setting data : result lines
                // Same lines as step 2, with the results filled in: for 12/28 they become "12 / 4
                // = 3" and "28 / 4 = 7".
                firstLine = new ArrayList<>();
                secondLine = new ArrayList<>();
                firstLine.add(String.valueOf(res_result[4]));// 4 - up_numenator     5 - (-2 division)
                firstLine.add("/");
                firstLine.add(String.valueOf(res_result[6]));// 6 - pattern         7 - numenator
                firstLine.add("=");
                firstLine.add(String.valueOf(res_result[7]));
                secondLine.add(String.valueOf(res_result[8]));// 8 - up_denominators 9 - (-2 division)
                secondLine.add("/");
                secondLine.add(String.valueOf(res_result[10]));// 10 - pattern      11 - denominators
                secondLine.add("=");
                secondLine.add(String.valueOf(res_result[11]));
                // The four symbols carry the numbers 12, 4, 28 and 4 from the example.
                view_theory_simbs[0].drawUpdater(firstLine.get(0),0,4,3,3,1,true);
                view_theory_simbs[0].invalidate();
                view_theory_simbs[1].drawUpdater(firstLine.get(2),2,4,3,3,1,true);
                view_theory_simbs[1].invalidate();
                view_theory_simbs[2].drawUpdater(secondLine.get(0),0,4,4,4,1,true);
                view_theory_simbs[2].invalidate();
                view_theory_simbs[3].drawUpdater(secondLine.get(2),2,4,4,4,1,true);
                // As in step 2, only the last symbol's animation end updates the board and clears
                // the symbols.
                view_theory_simbs[3].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_static.firstLineUpdater(firstLine, true);
                        view_theory_static.secondLineUpdater(secondLine, true);
                        view_theory_static.invalidate();
                        fliersCleaner();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view_theory_simbs[3].invalidate();
                break;
            case 4: //setting data : dataList string to fliers
                // Builds the final equation, e.g. 12 28 = 3 7. The symbols carry the reduced
                // values 3 and 7, and when the animation ends the board redraws with the full list
                // in place of the "?" marks. This listener does not call fliersCleaner; the
                // symbols are cleared later by labels_Cleaner.
                data_list = new ArrayList<>();
                data_list.add(String.valueOf(res_result[0]));// 0 - up_numenator     1 - up_denominators
                data_list.add(String.valueOf(res_result[1]));
                data_list.add("=");
                data_list.add(String.valueOf(res_result[2]));// 2 - numenator       3 - denominators
                data_list.add(String.valueOf(res_result[3]));
                view_theory_simbs[0].drawUpdater(data_list.get(3),4,3,3,0,1,true);
                view_theory_simbs[0].invalidate();
                view_theory_simbs[1].drawUpdater(data_list.get(4),4,3,4,2,1,true);
                view_theory_simbs[1].translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        view_theory_static.drawUpdater(data_list, true);
                        view_theory_static.invalidate();
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                view_theory_simbs[1].invalidate();
                break;
        }
    }
    /**
     * Builds and shows the completion dialog with the up fraction, "=" and the reduced fraction,
     * styled with the theme colors. Its only button starts a new problem at step 0 and dismisses
     * the dialog.
     */
    public void resumeAlert() {

        ok_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_train_play_ok, null);

        for(int i = 0; i < 6; i++) {
            tvDialogVol[i] = (TextView)dialogView.findViewById(res_tvDialogVol[i]);
            tvDialogVol[i].setTextColor(resTextColor);
        }
        tvDialogVol[4].setVisibility(View.GONE);
        tvDialogVol[5].setVisibility(View.GONE);

        for(int i = 0; i < 2; i++) {
            tvDialogSign[i] = (TextView)dialogView.findViewById(resTvDialogSign[i]);
            tvDialogSign[i].setTextColor(resTextColor);
            // Background and text share one color, so these views are filled solid in the text
            // color.
            tvDialogSign[i].setBackgroundColor(resTextColor);
        }
        tvDialogMiddleSign = (TextView)dialogView.findViewById(R.id.id_sa);
        tvDialogMiddleSign.setTextColor(resTextColor);
        tvDialogMiddleSign.setText("=");

        tvDialogTitle = (TextView)dialogView.findViewById(R.id.id_tv_title);
        tvDialogTitle.setTextColor(resTextColor);
        tvDialogTitle.setVisibility(View.GONE);
        btCancel = (Button)dialogView.findViewById(R.id.button13);

        tvDialogVol[0].setText(String.valueOf(up_numenator));
        tvDialogVol[1].setText(String.valueOf(up_denominators));
        tvDialogVol[2].setText(String.valueOf(numenator));
        tvDialogVol[3].setText(String.valueOf(denominators));

        // framing dialog background and button
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius); // used for dialog edging
        // The dialog background is themed only when a color config row exists, matching the check
        // in ThemeUpdater.
        if(colorConfig.size()>0){
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogView.setBackground(gradientDrawable);
            } else {
                dialogView.setBackgroundColor(resBotColor);
            }
        }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btCancel.setBackground(gradientDrawable);
        } else {
            btCancel.setBackgroundColor(resBotColor);
        }
        btCancel.setTextColor(resTextColor);

        ok_dialog.setView(dialogView).create();
        // Not cancelable, so the back key and outside touches do not close it; only the button
        // does.
        ok_dialog.setCancelable(false);
        // This second create() returns the dialog that is actually shown and later cancelled by
        // the button.
        final AlertDialog dialog2 = ok_dialog.create();
        dialog2.show();
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same reset as onNew, done before dismissing so the lesson behind the dialog
                // already shows the new problem.
                stepCounter = 0;
                math_blacksmith();
                viewUpdater();
                dialog2.cancel();
            }
        });
    }
    /**
     * Empties and stops all four moving symbols; called from the animation-end listeners of steps
     * 2 and 3.
     */
    public void fliersCleaner() {
        for(int i = 0; i<4; i++) {
            view_theory_simbs[i].drawUpdater("",0,0,0,0,0, false);
            view_theory_simbs[i].clearAnimation();
            view_theory_simbs[i].invalidate();
        }
    }
    /**
     * Resets every drawing surface: the symbols, the board (passing the current list fields with a
     * false flag) and the division list (all zeros with both flags false).
     */
    public void labels_Cleaner() {
        for(int i = 0; i<4; i++) {
            view_theory_simbs[i].drawUpdater("",0,0,0,0,0, false);
            view_theory_simbs[i].clearAnimation();
            view_theory_simbs[i].invalidate();
        }
        view_theory_static.drawUpdater(data_list,false);
        view_theory_static.firstLineUpdater(firstLine, false);
        view_theory_static.secondLineUpdater(secondLine, false);
        view_theory_static.invalidate();
        view_theory_list.drawUpdater(0,0,0,false, false);
        view_theory_list.invalidate();
    }
}
