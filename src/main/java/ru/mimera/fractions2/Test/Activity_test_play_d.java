/*
 * Runs a fraction comparison quiz on one screen. mathBlacksmith draws two proper fractions from
 * the values 1, 2, 3, 5, 7 and 11, and viewUpdater writes them into a grid of text cells. The
 * player then types the comparison sign and any working into those cells with on-screen keys. A
 * cursor marker string sits at the end of the cell that position points to; the tap, key,
 * backspace, enter and double-enter handlers strip it from one cell and append it to another. onOk
 * checks the sign in cell 2, records the outcome through dbWriter and shows a result dialog whose
 * new-task button cycles actionMode through three task kinds.
 */
package ru.mimera.fractions2.Test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import ru.mimera.fractions2.DB_chars;
import ru.mimera.fractions2.DB_settings;
import ru.mimera.fractions2.R;

public class Activity_test_play_d extends Activity {

    Context context;
    GradientDrawable gradientDrawable;
    LayoutInflater inflater;
    Intent intent;
    AlertDialog.Builder ask_dialog, ok_dialog;
    AlertDialog showDialog, showSubDialog;

    View dialogView;
    LinearLayout lytDialogWrong;
    TextView dialogTitle, tvTitle, tvMiddleTitle, tvSubTitle;
    TextView dialogSubTitle;
    RelativeLayout backLayout;
    Button btBack, btBackspace, btEnter, btDblEnter, btOk, btShow, btCancel, btMsgOk, btExit;
    ImageView sideButton;

    DB_settings dbs;
    DB_chars db_chars;
    ArrayList<HashMap<String, String>> colorConfig;
    HashMap<String, String> hm;

    /**
     * resTextColor starts as black, so views coloured without a stored config still get a visible
     * value; the other colour fields are ARGB ints parsed from the config by ThemeUpdater. The
     * statChar and statType counters are filled and read within dbWriter.
     */
    int gotId, resTextColor = Color.BLACK, resTopColor, resBotColor,
            line_width, corner_radius, cell_width, cell_radius,
            res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color,
            statTypeGoodProgress, statTypeBadProgress,
            statCharNumbOfTests, statCharGoodProgress, statCharBadProgress;

    boolean rightAnswer, rightNumber;
    String stQst, stOk, stParagraph, stExit, stEndLine, stNoLines, stRight, stWrong;
    String stGotId, stAskFinish, answerValue, gotAnswerValue, stShow, stNewTask;
    String stCellCounter, stFullAnswer, stKg;

    /**
     * numenator and denominators are indexed [fraction][form]: fraction 0 is the left one and 1
     * the right one, form 0 is the value as drawn and form 1 a scaled copy used by task kinds 1
     * and 2. res_result holds what the grid shows: left numerator, left denominator, index into
     * signResPlan, right numerator, right denominator. cellVolume caps the symbols in a cell;
     * stepVolume is the last step index onEnter walks through positionPlanAct before it moves cell
     * by cell.
     */
    int nowNumber, cellCounter, stepCounter = 0, equalSign,
            mode_pos, sideMode, cellVolume = 24,
            pattern, equalLeft, equalRight, stepVolume,
            numenator[][] = new int[2][2],
            denominators[][] = new int[2][2],
            res_result[],
            resSimples[] = {1, 2, 3, 5, 7, 11};
    /**
     * Being static, position and oldPosition are shared by every instance of this activity;
     * viewUpdater resets both for each task. position is the tv_smp index of the cell with the
     * cursor, oldPosition the previous one, with -1 meaning none.
     */
    static int oldPosition, position;
    int res_stSubTitles[] = {R.string.theory_a_simple,
            R.string.theory_b_transform,
            R.string.theory_c_proper,
            R.string.theory_d_compare};
    int now_index;

    /**
     * Maps a step number to a tv_smp index: step 0 is cell 2, where the comparison sign goes, and
     * steps 1 to 6 are cells 5 to 10. onEnter reaches cells 11 to 14 by incrementing position,
     * while a tap on them sets stepCounter to 7 to 10.
     */
    int[] positionPlanAct = {2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    /**
     * openBigField records whether onDblEnter has shown lyt_mng[5], and onDblEnter reads it to
     * choose between opening and closing that row.
     */
    boolean oldNumber, openAnswer = false,
            mode_side, openBigField = false;

    Random random;

    /**
     * onEnter and onDblEnter treat row i as paired with cell i + 5 and step i + 1, so the highest
     * visible row shows how far the working has got. Row 0 is made visible for task kinds 1 and 2,
     * and row 5 is the one onDblEnter toggles.
     */
    LinearLayout lyt_mng[] = new LinearLayout[6];
    int res_lyt_mng[] = {R.id.id_lyt_mng_00, R.id.id_lyt_mng_01, R.id.id_lyt_mng_02,
            R.id.id_lyt_mng_03, R.id.id_lyt_mng_04, R.id.id_lyt_mng_05};
    TextView tv_smp[] = new TextView[15];
    int res_tv_smp[] = {R.id.id_tv_00, R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_03,
            R.id.id_tv_04, R.id.id_tv_05, R.id.id_tv_06,
            R.id.id_tv_07, R.id.id_tv_08, R.id.id_tv_09,
            R.id.id_tv_10, R.id.id_tv_11, R.id.id_tv_12,
            R.id.id_tv_13, R.id.id_tv_14};
    TextView tvLines[] = new TextView[4];
    int resTvLines[] =
            {R.id.id_s_00, R.id.id_s_01, R.id.id_s_02, R.id.id_s_03};
    /**
     * Indices 0 to 9 type the digits 0 to 9, 10 to 14 type signPlan entries and 15 to 17 type
     * signResPlan entries; cellNumberUpdater decodes the index with these same ranges, so the id
     * order here must match.
     */
    Button btManage[] = new Button[18];
    int resBtManage[] = {R.id.id_test_but_manage_00, R.id.id_test_but_manage_01, R.id.id_test_but_manage_02,
            R.id.id_test_but_manage_03, R.id.id_test_but_manage_04, R.id.id_test_but_manage_05,
            R.id.id_test_but_manage_06, R.id.id_test_but_manage_07, R.id.id_test_but_manage_08,
            R.id.id_test_but_manage_09,
            R.id.id_test_but_sign_00, R.id.id_test_but_sign_01, R.id.id_test_but_sign_02,
            R.id.id_test_but_sign_03, R.id.id_test_but_sign_04,
            R.id.id_test_but_eq_sign_00, R.id.id_test_but_eq_sign_01, R.id.id_test_but_eq_sign_02};
    /**
     * Each listener keeps its button index and hands it on through the nowNumber field.
     */
    MyClickListener myClickListeners[] = new MyClickListener[18];
    MyTouchListener myTouchListener[];
    /**
     * signResPlan is indexed by the value subBlackSmith returns, so its order of less, equal,
     * greater must stay in step with that method.
     */
    String signPlan[] = {"+", "-", "x", "/", "="};
    String signResPlan[] = {"<", "=", ">"};

    /**
     * The result dialog's cell ids in the order they are filled: entries 0 to 7 take the two
     * fractions twice, once around the correct sign and once around the player's sign, and entries
     * 8 to 15 are hidden.
     */
    TextView tv_dialog_smp[] = new TextView[16];
    int res_tv_dialog_smp[] = {R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_05, R.id.id_tv_06,
            R.id.id_tv_09, R.id.id_tv_10, R.id.id_tv_13, R.id.id_tv_14,
            R.id.id_tv_00, R.id.id_tv_03, R.id.id_tv_04, R.id.id_tv_07,
            R.id.id_tv_08, R.id.id_tv_11, R.id.id_tv_12, R.id.id_tv_15};
    TextView tvDialogLines[] = new TextView[4];
    int resTvDialogLines[] =
            {R.id.id_s_00, R.id.id_s_01, R.id.id_s_02, R.id.id_s_03};
    /**
     * onOk shows entry 1 with the correct sign and entry 4 with the player's sign, and hides
     * entries 0, 2, 3 and 5.
     */
    TextView tvDialogSigns[] = new TextView[6];
    int resTvDialogSigns[] =
            {R.id.id_sa_00, R.id.id_sa_01, R.id.id_sa_02, R.id.id_sa_03, R.id.id_sa_04, R.id.id_sa_05};
    /**
     * Task kind: 0 compares fractions with equal denominators, 1 shows the right fraction scaled
     * by 2 to 5, and 2 uses different denominators. The new-task button moves it 0, 1, 2, 0 and so
     * on; a fresh activity starts at 0.
     */
    int actionMode = 0;
    String stCollect;


    /**
     * Order matters here. Views and listeners are looked up before ThemeUpdater styles them.
     * ThemeUpdater runs before viewUpdater because cellBigCleaner strokes the cells with
     * resTextColor, and onOk and onBack later read colorConfig.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbs = new DB_settings(context);
        db_chars = new DB_chars(context);
        // In landscape, the stored side setting picks between the two landscape layouts, 0
        // selecting the right-hand one.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_test_play_port_04);
        } else {
            sideMode = dbs.getFieldSide();
            if (sideMode == 0) setContentView(R.layout.activity_test_play_land_right_04);
            else setContentView(R.layout.activity_test_play_land_left_04);
        }
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_train_play);
        tvTitle = (TextView) findViewById(R.id.id_train_play_tvTitle);
        tvMiddleTitle = (TextView) findViewById(R.id.id_tvTitleSign);
        tvSubTitle = (TextView) findViewById(R.id.id_train_play_tvSubTitle);
        btBack = (Button) findViewById(R.id.id_play_train_butBack);
        sideButton = (ImageView) findViewById(R.id.id_play_train_butLandSide);
        // Flipping the side stores the new value and recreates the activity, so onCreate runs
        // again and picks the other landscape layout; viewUpdater then draws a new task with
        // actionMode back at 0.
        sideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps 0 to 1 and 1 to 0.
                sideMode = Math.abs(1 - sideMode);
                dbs.updateFieldSide(sideMode);
                recreate();
            }
        });
        for (int i = 0; i < 6; i++) {
            lyt_mng[i] = (LinearLayout) findViewById(res_lyt_mng[i]);
        }
        for (int i = 0; i < 15; i++) {
            tv_smp[i] = (TextView) findViewById(res_tv_smp[i]);
        }
        for (int i = 0; i < 4; i++) {
            tvLines[i] = (TextView) findViewById(resTvLines[i]);
        }
        // Index i is bound both to the view in resBtManage and to a listener carrying i, which
        // cellNumberUpdater decodes.
        for (int i = 0; i < 18; i++) {
            btManage[i] = (Button) findViewById(resBtManage[i]);
            myClickListeners[i] = new MyClickListener(i);
            btManage[i].setOnClickListener(myClickListeners[i]);
        }

        btBackspace = (Button) findViewById(R.id.id_bt_test_backspace);
        btEnter = (Button) findViewById(R.id.id_bt_test_enter);
        btDblEnter = (Button) findViewById(R.id.id_bt_test_enter2);
        btOk = (Button) findViewById(R.id.id_bt_test_ok);

        intent = getIntent();
        // gotId selects the record that dbWriter reads and updates; it is 0 when the extra is
        // absent.
        gotId = intent.getIntExtra("MAIN_ID", 0);
        stGotId = String.valueOf(gotId);
        // mode_pos indexes res_stSubTitles, so it must be 0 to 3; the default 3 picks the last
        // title. dbWriter stores it as the task type.
        mode_pos = intent.getIntExtra("mode", 3);
        tvSubTitle.setText(getString(res_stSubTitles[mode_pos]));
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);
        cell_width = getResources().getInteger(R.integer.cell_width);
        cell_radius = getResources().getInteger(R.integer.cell_radius);
        stOk = getString(R.string.ok);
        stQst = getString(R.string.question);
        stParagraph = getString(R.string.paragraph);
        stEndLine = getString(R.string.end_line);
        stNoLines = getString(R.string.no_lines);
        stAskFinish = getString(R.string.task_finish);
        stRight = getString(R.string.right_answer);
        stWrong = getString(R.string.wrong_answer);
        stShow = getString(R.string.show);
        stExit = getString(R.string.exit);
        stNewTask = getString(R.string.new_task);
        ThemeUpdater();
        viewUpdater();
    }

    /**
     * Applies the first row of the stored colour config: a top-to-bottom gradient on the
     * background, and a bottom-to-top gradient with a rim in the text colour on each button group,
     * each group with its own GradientDrawable. Values go through Integer.parseInt, so a missing
     * or non-numeric entry throws NumberFormatException.
     */
    public void ThemeUpdater() {
        colorConfig = dbs.getColorConfig();
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            res_Mrk_Ntl_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_NEUTRAL_MARKER"));
            res_Mrk_Gd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_GOOD_MARKER"));
            res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));
            tvTitle.setTextColor(resTextColor);
            tvMiddleTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);
            gradientDrawable =
                    new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                            new int[]{resTopColor, resBotColor});
            // setBackground needs API level 16; older devices get a flat colour instead of the
            // gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) backLayout.setBackground(gradientDrawable);
            else backLayout.setBackgroundColor(resTopColor);
            gradientDrawable =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btBack.setBackground(gradientDrawable);
            else btBack.setBackgroundColor(resBotColor);
            btBack.setTextColor(resTextColor);
            gradientDrawable =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBackspace.setBackground(gradientDrawable);
                btEnter.setBackground(gradientDrawable);
                btDblEnter.setBackground(gradientDrawable);
                btOk.setBackground(gradientDrawable);
            } else {
                btBackspace.setBackgroundColor(resBotColor);
                btEnter.setBackgroundColor(resBotColor);
                btDblEnter.setBackgroundColor(resBotColor);
                btOk.setBackgroundColor(resBotColor);
            }
            btBackspace.setTextColor(resTextColor);
            btEnter.setTextColor(resTextColor);
            btDblEnter.setTextColor(resTextColor);
            btOk.setTextColor(resTextColor);
            gradientDrawable =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 18; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btManage[i].setBackground(gradientDrawable);
                else btManage[i].setBackgroundColor(resBotColor);
                btManage[i].setTextColor(resTextColor);
            }
            gradientDrawable =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            // Digit and operator keys 0 to 14 end up with this drawable, and the comparison keys
            // 15 to 17 with the next one.
            for (int i = 0; i < 15; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btManage[i].setBackground(gradientDrawable);
                else btManage[i].setBackgroundColor(resBotColor);
                btManage[i].setTextColor(resTextColor);
            }
            gradientDrawable =
                    new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                            new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 15; i < 18; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btManage[i].setBackground(gradientDrawable);
                else btManage[i].setBackgroundColor(resBotColor);
                btManage[i].setTextColor(resTextColor);
            }
            // Background and text share one colour, so each line view is filled with the text
            // colour.
            for (int i = 0; i < 4; i++) {
                tvLines[i].setTextColor(resTextColor);
                tvLines[i].setBackgroundColor(resTextColor);
            }
            for (int i = 0; i < 15; i++) {
                tv_smp[i].setTextColor(resTextColor);
            }
        } else {
            // With no stored config the layout keeps its own styling and only the colour fields
            // get defaults, which the cell borders and the dialog text then use.
            resTextColor = Color.BLACK;
            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    /**
     * Asks before leaving: the confirm button finishes the activity and the other only closes the
     * dialog. It reuses the dialog_delete layout, where button14 confirms and button13 cancels,
     * and needs colorConfig already loaded by ThemeUpdater.
     */
    public void onBack(View v) {
        ask_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_delete, null);
        dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogTitle.setTextColor(resTextColor);
        dialogTitle.setText(stExit);
        btShow = (Button) dialogView.findViewById(R.id.button14);
        btShow.setText(stExit);
        btCancel = (Button) dialogView.findViewById(R.id.button13);
        gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        // The dialog body is recoloured only when a config row exists; its buttons are recoloured
        // either way.
        if (colorConfig.size() > 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) dialogView.setBackground(gradientDrawable);
            else dialogView.setBackgroundColor(resBotColor);
        gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btShow.setBackground(gradientDrawable);
        else btShow.setBackgroundColor(resBotColor);
        btShow.setTextColor(resTextColor);
        gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btCancel.setBackground(gradientDrawable);
        else btCancel.setBackgroundColor(resBotColor);
        btCancel.setTextColor(resTextColor);
        ask_dialog.setView(dialogView);
        ask_dialog.setCancelable(true);
        btShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.cancel();
            }
        });
        showDialog = ask_dialog.create();
        showDialog.show();
    }

    /**
     * Draws a new pair of proper fractions into numenator and denominators and fills res_result
     * for the current actionMode. Each numerator comes from 1, 2, 3, 5, 7 and is redrawn until it
     * is below its denominator, so each fraction lies strictly between 0 and 1.
     */
    public void mathBlacksmith() {
        random = new Random();
        // Index 1 to 5 gives a left denominator of 2, 3, 5, 7 or 11; with 2 the loop below can
        // accept only numerator 1.
        denominators[0][0] = resSimples[random.nextInt(5) + 1];
        do {
            numenator[0][0] = resSimples[random.nextInt(5)];
        } while(numenator[0][0] >= denominators[0][0]);
        res_result = new int[5];
        // Equal denominators make the numerators decide the sign: 2/5 against 3/5 gives index 0,
        // the less sign.
        if (actionMode == 0) {
            denominators[1][0] = denominators[0][0];
            do {
                numenator[1][0] = resSimples[random.nextInt(5)];
            } while(numenator[1][0] >= denominators[1][0]);
            equalSign = subBlackSmith();
            res_result[0] = numenator[0][0];
            res_result[1] = denominators[0][0];
            res_result[2] = equalSign;
            res_result[3] = numenator[1][0];
            res_result[4] = denominators[1][0];
        } else if (actionMode == 1) {
            denominators[1][0] = denominators[0][0];
            do {
                numenator[1][0] = resSimples[random.nextInt(5)];
            } while(numenator[1][0] >= denominators[1][0]);
            // The right fraction is shown scaled by 2 to 5 while the comparison uses its unscaled
            // form, which has the same value; for example 3/7 scaled by 4 is shown as 12/28.
            pattern = random.nextInt(4) + 2; //2 3 4 5
            numenator[1][1] = numenator[1][0] * pattern;
            denominators[1][1] = denominators[1][0] * pattern;
            equalSign = subBlackSmith();
            res_result[0] = numenator[0][0];
            res_result[1] = denominators[0][0];
            res_result[2] = equalSign;
            res_result[3] = numenator[1][1];
            res_result[4] = denominators[1][1];
        } else if (actionMode == 2) {
            // The right denominator comes from 2, 3, 5, 7 and is redrawn until it differs from the
            // left one, so the two never share a denominator.
            do {
                denominators[1][0] = resSimples[random.nextInt(4) + 1];
            } while(denominators[1][0] == denominators[0][0]);
            do {
                numenator[1][0] = resSimples[random.nextInt(5)];
            } while(numenator[1][0] >= denominators[1][0]);
            // Form 1 rewrites both fractions over the product of the denominators, so 1/3 and 2/5
            // become 5/15 and 6/15; res_result still carries the unscaled fractions.
            numenator[0][1] = numenator[0][0] * denominators[1][0];
            denominators[0][1] = denominators[0][0] * denominators[1][0];
            numenator[1][1] = numenator[1][0] * denominators[0][0];
            denominators[1][1] = denominators[1][0] * denominators[0][0];
            equalSign = subBlackSmith();
            res_result[0] = numenator[0][0];
            res_result[1] = denominators[0][0];
            res_result[2] = equalSign;
            res_result[3] = numenator[1][0];
            res_result[4] = denominators[1][0];
        }
    }

    /**
     * Returns the signResPlan index for left against right by cross-multiplying the form 0 values,
     * which avoids division: 2 when the left is larger, 0 when smaller, 1 when equal. Both
     * products stay in equalLeft and equalRight.
     */
    public int subBlackSmith() {
        int sign;
        // For 1/3 against 2/5: left is 1 × 5 = 5 and right is 2 × 3 = 6, so the result is 0 and
        // the expected sign is the less sign.
        equalLeft = numenator[0][0] * denominators[1][0];
        equalRight = numenator[1][0] * denominators[0][0];
        if (equalLeft > equalRight) sign = 2;
        else if (equalLeft < equalRight) sign = 0;
        else sign = 1;
        return sign;
    }

    /**
     * Starts a task. It clears every cell, draws new fractions and shows them in cells 0, 1, 3 and
     * 4 with a placeholder in cell 2. It then binds tap listeners and puts the cursor on cell 2.
     */
    public void viewUpdater() {
        cellBigCleaner();
        mathBlacksmith();
        for (int i = 0; i < 6; i++) lyt_mng[i].setVisibility(View.GONE);

        if (actionMode == 0) {
            tv_smp[0].setText(String.valueOf(res_result[0]));
            tv_smp[1].setText(String.valueOf(res_result[1]));
            tv_smp[2].setText("?");
            tv_smp[3].setText(String.valueOf(res_result[3]));
            tv_smp[4].setText(String.valueOf(res_result[4]));
            // In task kind 0 only cell 2 is tappable and the step limit is 1; onEnter and
            // onDblEnter do nothing in this kind.
            myTouchListener = new MyTouchListener[1];
            for (int i = 0; i < 1; i++) {
                myTouchListener[i] = new MyTouchListener(i);
                tv_smp[positionPlanAct[i]].setOnClickListener(myTouchListener[i]);
            }
            stepVolume = 1;
            position = 2;
        } else {
            lyt_mng[0].setVisibility(View.VISIBLE);
            for (int i = 1; i < 6; i++)  lyt_mng[i].setVisibility(View.GONE);
            tv_smp[0].setText(String.valueOf(res_result[0]));
            tv_smp[1].setText(String.valueOf(res_result[1]));
            tv_smp[2].setText("?");
            tv_smp[3].setText(String.valueOf(res_result[3]));
            tv_smp[4].setText(String.valueOf(res_result[4]));
            // Other kinds make all eleven cells of positionPlanAct tappable and show row 0 as the
            // first working row.
            myTouchListener = new MyTouchListener[11];
            for (int i = 0; i < 11; i++) {
                myTouchListener[i] = new MyTouchListener(i);
                tv_smp[positionPlanAct[i]].setOnClickListener(myTouchListener[i]);
            }
            stepVolume = 6;
            position = 2;
        }
        // oldPosition -1 tells cellUpdater there is no previous cursor to remove, since the cells
        // were just rewritten.
        stepCounter = 0;
        openBigField = false;
        oldPosition = -1;
        cellUpdater();
    }

    /**
     * Moves the cursor to the tapped cell. touchPosition is the index into positionPlanAct and
     * becomes the new stepCounter, so backspace and enter continue from that step.
     */
    public class MyTouchListener implements View.OnClickListener {

        int touchPosition;

        MyTouchListener(int gotPosition) {
            touchPosition = gotPosition;
        }

        @Override
        public void onClick(View v) {
            oldPosition = position;
            if (actionMode == 0) position = 2;
            else position = positionPlanAct[touchPosition];
            stepCounter = touchPosition;
            cellUpdater();
        }
    }

    /**
     * Removes the last character, the cursor, from the cell at oldPosition and appends the cursor
     * to the cell at position; when both are the same cell the text ends as it was. An oldPosition
     * of 0 or below is skipped, and the positions used here start at 2.
     */
    public void cellUpdater() {
        if (oldPosition > 0) {
            stCollect = tv_smp[oldPosition].getText().toString();
            stCollect = stCollect.substring(0, stCollect.length() - 1);
            tv_smp[oldPosition].setText(stCollect);
        }
        stCollect = tv_smp[position].getText().toString();
        stCollect = stCollect + stParagraph;
        tv_smp[position].setText(stCollect);
    }

    /**
     * Passes its key index to cellNumberUpdater through the nowNumber field.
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
     * Cells 2 and 12 hold a single symbol, so a key replaces their content instead of appending.
     * Other cells grow by one symbol per key, with the placeholder "?" dropped first. The limit
     * check uses the active cell's length without the cursor.
     */
    public void cellNumberUpdater() {
        cellCounter = tv_smp[position].getText().length() - 1;
        if (cellCounter < cellVolume) {
            if ((position == 2) || (position == 12)) {
                if ((nowNumber >= 0) && (nowNumber < 10)) {
                    stCollect = nowNumber + stParagraph;
                } else if ((nowNumber >= 10) && (nowNumber < 15)) {
                    stCollect = signPlan[nowNumber - 10] + stParagraph;
                } else {
                    // Indices 15 to 17 map to signResPlan, so key 16 writes the equal sign, while
                    // key 12 goes through signPlan and writes x.
                    stCollect = signResPlan[nowNumber - 15] + stParagraph;
                }
                tv_smp[position].setText(stCollect);
            } else {
                stCollect = tv_smp[position].getText().toString();
                stCollect = stCollect.substring(0, stCollect.length() - 1);
                cellCounter = stCollect.length();
                if (stCollect.equals("?")) stCollect = "";
                if ((nowNumber >= 0) && (nowNumber < 10)) {
                    stCollect += nowNumber + stParagraph;
                } else if ((nowNumber >= 10) && (nowNumber < 15)) {
                    stCollect += signPlan[nowNumber - 10] + stParagraph;
                } else {
                    stCollect += signResPlan[nowNumber - 15] + stParagraph;
                }
                tv_smp[position].setText(stCollect);
                cellCounter++;
            }
        } else {
            Toast.makeText(context, stEndLine, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the last symbol before the cursor, so 37 with the cursor becomes 3 with the cursor.
     * When the active cell holds only the cursor and this is not step 0, the cursor moves back to
     * the previous step's cell instead, and that cell's text is left as it is.
     */
    public void onBackSpace(View v) {
        stCollect = tv_smp[position].getText().toString();
        stCollect = stCollect.substring(0, stCollect.length() - 1);
        cellCounter = stCollect.length();
        if (cellCounter > 0) {
            cellCounter--;
            stCollect = stCollect.substring(0, cellCounter) + stParagraph;
            tv_smp[position].setText(stCollect);
        } else if (stepCounter > 0) {
            // The text still ends with the cursor here, so it is read again and stripped before
            // the cursor moves.
            stCollect = tv_smp[position].getText().toString();
            stCollect = stCollect.substring(0, stCollect.length() - 1);
            tv_smp[position].setText(stCollect);
            stepCounter--;
            if (actionMode == 0) position = 2;
            else position = positionPlanAct[stepCounter];
            stCollect = tv_smp[position].getText().toString();
            cellCounter = stCollect.length();
            tv_smp[position].setText(stCollect + stParagraph);
        }
    }

    /**
     * Moves the cursor forward in task kinds 1 and 2. Below stepVolume it goes to the next cell in
     * positionPlanAct and reveals that step's working row. From step 6 on it moves one cell at a
     * time up to cell 14, where it stops.
     */
    public void onEnter(View v) {
        if (actionMode != 0) {
            if (stepCounter < stepVolume) {
                stCollect = tv_smp[position].getText().toString();
                stCollect = stCollect.substring(0, stCollect.length() - 1);
                tv_smp[position].setText(stCollect);
                stepCounter++;
                if (actionMode == 0) position = 2;
                else {
                    position = positionPlanAct[stepCounter];
                    // Row stepCounter - 1 holds the new cell: step 2 lands on cell 6 and reveals
                    // row 1, up to step 6, which lands on cell 10 and reveals row 5. Row 0 is
                    // already visible from viewUpdater, so step 1 reveals nothing.
                    if (stepCounter > 1) lyt_mng[stepCounter - 1].setVisibility(View.VISIBLE);
                }
                stCollect = tv_smp[position].getText().toString();
                stCollect = stCollect + stParagraph;
                tv_smp[position].setText(stCollect);
            } else if (position < 14) {
                stCollect = tv_smp[position].getText().toString();
                stCollect = stCollect.substring(0, stCollect.length() - 1);
                tv_smp[position].setText(stCollect);
                position++;
                stCollect = tv_smp[position].getText().toString();
                stCollect = stCollect + stParagraph;
                tv_smp[position].setText(stCollect);
            }
        }
    }

    /**
     * Switches between the last working row and the earlier ones in task kinds 1 and 2. Opening
     * shows row 5 and puts the cursor on cell 10 as step 6. Closing hides row 5 and puts the
     * cursor on the cell of the highest row still visible.
     */
    public void onDblEnter(View v) {
        if (actionMode != 0) {
            stCollect = tv_smp[position].getText().toString();
            stCollect = stCollect.substring(0, stCollect.length() - 1);
            tv_smp[position].setText(stCollect);
            if (openBigField) {
                lyt_mng[5].setVisibility(View.GONE);
                openBigField = false;
                // Row i pairs with cell i + 5 and step i + 1: with rows 0 to 2 visible the cursor
                // goes to cell 7 at step 3, matching positionPlanAct[3]. Row 0 is visible in these
                // kinds, so the search finds a row.
                for (int i = 4; i >= 0; i--) {
                    if (lyt_mng[i].getVisibility() == View.VISIBLE) {
                        position = i + 5;
                        stepCounter = i + 1;
                        stCollect = tv_smp[position].getText().toString();
                        stCollect = stCollect + stParagraph;
                        tv_smp[position].setText(stCollect);
                        break;
                    }
                }
            } else {
                lyt_mng[5].setVisibility(View.VISIBLE);
                openBigField = true;
                stepCounter = 6;
                position = 10;
                stCollect = tv_smp[position].getText().toString();
                stCollect = stCollect + stParagraph;
                tv_smp[position].setText(stCollect);
            }
        }
    }

    String stAnswer, stAnswerTemp, stAnswerSign;

    /**
     * Judges only cell 2: its text, with any trailing cursor removed, must equal the sign for
     * res_result[2], and the working in other cells is not checked. A first dialog asks to finish.
     * Confirming records the result and opens the result dialog; cancelling returns to the task
     * with the input kept.
     */
    public void onOk(View v) {
        stAnswerSign = tv_smp[2].getText().toString();
        // The cursor may be on another cell, so it is removed only when present.
        if (stAnswerSign.endsWith(stParagraph)) {
            stAnswerSign = stAnswerSign.substring(0, stAnswerSign.length() - 1);
        }
        if (stAnswerSign.equals(signResPlan[res_result[2]])) rightAnswer = true;
        else rightAnswer = false;
        ask_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_delete, null);
        dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogTitle.setTextColor(resTextColor);
        dialogTitle.setText(stAskFinish);
        btShow = (Button) dialogView.findViewById(R.id.button14);
        btShow.setText(stShow);
        btCancel = (Button) dialogView.findViewById(R.id.button13);
        gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (colorConfig.size() > 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) dialogView.setBackground(gradientDrawable);
            else dialogView.setBackgroundColor(resBotColor);
        gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btShow.setBackground(gradientDrawable);
        else btShow.setBackgroundColor(resBotColor);
        btShow.setTextColor(resTextColor);
        gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btCancel.setBackground(gradientDrawable);
        else btCancel.setBackgroundColor(resBotColor);
        btCancel.setTextColor(resTextColor);
        ask_dialog.setView(dialogView);
        ask_dialog.setCancelable(true);
        // dbWriter runs before the result dialog is built, so the outcome is stored even if the
        // player then exits.
        btShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dbWriter();
                showDialog.cancel();
                ok_dialog = new AlertDialog.Builder(context);
                inflater = getLayoutInflater();
                dialogView = inflater.inflate(R.layout.dialog_test_play_result, null);
                gradientDrawable =
                        new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                                new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);
                gradientDrawable.setCornerRadius(corner_radius);
                if (colorConfig.size() > 0)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                        dialogView.setBackground(gradientDrawable);
                    else dialogView.setBackgroundColor(resBotColor);
                for (int i = 0; i < 16; i++) {
                    tv_dialog_smp[i] = (TextView) dialogView.findViewById(res_tv_dialog_smp[i]);
                    tv_dialog_smp[i].setTextColor(resTextColor);
                }
                // Only the first eight cells are used, holding two copies of the fraction pair.
                for (int i = 8; i < 16; i++) tv_dialog_smp[i].setVisibility(View.GONE);
                for (int i = 0; i < 4; i ++) {
                    tvDialogLines[i] = (TextView) dialogView.findViewById(resTvDialogLines[i]);
                    tvDialogLines[i].setTextColor(resTextColor);
                    tvDialogLines[i].setBackgroundColor(resTextColor);
                }
                for (int i = 0; i < 6; i++) {
                    tvDialogSigns[i] = (TextView) dialogView.findViewById(resTvDialogSigns[i]);
                    tvDialogSigns[i].setTextColor(resTextColor);
                }
                tvDialogSigns[0].setVisibility(View.GONE);
                tvDialogSigns[2].setVisibility(View.GONE);
                tvDialogSigns[3].setVisibility(View.GONE);
                tvDialogSigns[5].setVisibility(View.GONE);
                dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
                dialogTitle.setTextColor(resTextColor);
                dialogSubTitle = (TextView) dialogView.findViewById(R.id.textView35);
                dialogSubTitle.setTextColor(resTextColor);
                lytDialogWrong = (LinearLayout) dialogView.findViewById(R.id.bas_01);
                // The first copy shows the correct comparison and the second the player's answer;
                // lytDialogWrong is shown only for a wrong answer.
                tv_dialog_smp[0].setText(String.valueOf(res_result[0]));
                tv_dialog_smp[1].setText(String.valueOf(res_result[1]));
                tvDialogSigns[1].setText(signResPlan[res_result[2]]);
                tv_dialog_smp[2].setText(String.valueOf(res_result[3]));
                tv_dialog_smp[3].setText(String.valueOf(res_result[4]));
                tv_dialog_smp[4].setText(String.valueOf(res_result[0]));
                tv_dialog_smp[5].setText(String.valueOf(res_result[1]));
                tvDialogSigns[4].setText(stAnswerSign);
                tv_dialog_smp[6].setText(String.valueOf(res_result[3]));
                tv_dialog_smp[7].setText(String.valueOf(res_result[4]));
                if (rightAnswer) {
                    dialogTitle.setText(stRight);
                    lytDialogWrong.setVisibility(View.GONE);
                } else {
                    dialogTitle.setText(stWrong);
                    lytDialogWrong.setVisibility(View.VISIBLE);
                }
                btOk = (Button) dialogView.findViewById(R.id.button14);
                btOk.setText(stNewTask);
                btExit = (Button) dialogView.findViewById(R.id.button13);
                btExit.setText(stExit);
                gradientDrawable =
                        new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                                new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);
                gradientDrawable.setCornerRadius(corner_radius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btOk.setBackground(gradientDrawable);
                else btOk.setBackgroundColor(resBotColor);
                btOk.setTextColor(resTextColor);
                gradientDrawable =
                        new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                                new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);
                gradientDrawable.setCornerRadius(corner_radius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btExit.setBackground(gradientDrawable);
                else btExit.setBackgroundColor(resBotColor);
                btExit.setTextColor(resTextColor);
                ok_dialog.setView(dialogView).create();
                // Back can't dismiss the result dialog, so the player has to pick a new task or
                // exit.
                ok_dialog.setCancelable(false);
                btOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSubDialog.cancel();
                        // Cycles the task kind 0, 1, 2, 0, and viewUpdater then redraws the grid
                        // for it.
                        if (actionMode < 2) actionMode++;
                        else actionMode = 0;
                        mathBlacksmith();
                        viewUpdater();
                    }
                });
                btExit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                showSubDialog = ok_dialog.create();
                showSubDialog.show();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog.cancel();
            }
        });
        showDialog = ask_dialog.create();
        showDialog.show();
    }

    /**
     * Adds one test to record gotId in db_chars, adds one to its good or bad count by rightAnswer,
     * and appends a stats row keyed by stGotId. The record is read three times through getChar,
     * and each stored count must parse as an integer.
     */
    public void dbWriter() {
        statCharNumbOfTests = Integer.parseInt(db_chars
                .getChar(gotId).get("COLUMN_CHARNAME_TESTNUMS")) + 1;
        statCharGoodProgress = Integer.parseInt(db_chars
                .getChar(gotId).get("COLUMN_CHARNAME_GOOD_PROGRESS"));
        statCharBadProgress = Integer.parseInt(db_chars
                .getChar(gotId).get("COLUMN_CHARNAME_BAD_PROGRESS"));
        if (rightAnswer) statCharGoodProgress++;
        else statCharBadProgress++;
        db_chars.updateChar(gotId, statCharNumbOfTests, statCharGoodProgress,
                statCharBadProgress);
        if (rightAnswer) {
            statTypeGoodProgress = 1;
            statTypeBadProgress = 0;
        } else {
            statTypeGoodProgress = 0;
            statTypeBadProgress = 1;
        }
        hm = new HashMap<String, String>();
        // The time is cut to the hour, so results within one hour share the same date text;
        // SimpleDateFormat uses the device's default locale and time zone.
        hm.put("date",
                new SimpleDateFormat("dd.MM.yyyy (HH:00)").format(new Date()));
        hm.put("task_type", String.valueOf(mode_pos));
        // One of task_right and task_wrong is 1 and the other 0, following rightAnswer.
        hm.put("task_right", String.valueOf(statTypeGoodProgress));
        hm.put("task_wrong", String.valueOf(statTypeBadProgress));
        db_chars.addCharStats(stGotId, hm);
    }

    /**
     * Empties all 15 cells and gives them a border in the text colour with no fill; a single
     * drawable instance is shared by every cell.
     */
    public void cellBigCleaner() {
        for (int i = 0; i < 15; i++) tv_smp[i].setText("");
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        for (int i = 0; i < 15; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) tv_smp[i].setBackground(gradientDrawable);
            else tv_smp[i].setBackgroundColor(Color.TRANSPARENT);
        }
    }


}
