/*
 * Runs a fraction exercise screen: mathBlacksmith draws a random fraction and a scale factor, and
 * viewUpdater lays the numbers into a row of text cells with one or two of them left as "?". The
 * keypad buttons type digits or signs into whichever cell holds the cursor marker stParagraph.
 * Enter, Backspace and taps on cells move that marker along a fixed per-mode plan of cells,
 * sharing the fields position, oldPosition and stepCounter. onOk parses the answer and asks for
 * confirmation; dbWriter then records the attempt before a result dialog that cannot be dismissed
 * offers a new task (which flips actionMode between its two layouts) or exit. ThemeUpdater must
 * run before viewUpdater because the cell borders use the loaded text color.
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
import android.util.Log;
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

/**
 * All task and view state lives in fields, and the loop counter i, position, stepCounter and
 * nowNumber are shared by every method and listener. A handler that changes them therefore affects
 * the next Enter, Backspace or key press.
 */
public class Activity_test_play_a extends Activity {
    Context context;
    LayoutInflater inf;
    DB_settings dbs;
    DB_chars db_chars;
    HashMap<String, String> hm;
    ArrayList<HashMap<String, String>> colorConfig;
    Intent intent;
    AlertDialog.Builder ask_dialog, ok_dialog;
    AlertDialog showDialog, showSubDialog;
    GradientDrawable gradientDrawable;
    RelativeLayout backLayout;
    ImageView sideButton;
    Button btBackspace, btEnter, btOk, btBack;
    Button btShow;
    Button btCancel;
    Button btExit;
    TextView tvTitle;
    TextView tvMiddleTitle;
    TextView tvSubTitle;
    TextView dialogTitle;
    TextView dialogSubTitle;
    View dialogView;
    LinearLayout lytDialogWrong;
    /**
     * Only resTextColor gets an initial value. The other colors stay 0 until ThemeUpdater reads a
     * color config, and its fallback branch sets only the text and marker colors.
     */
    int resTopColor, resBotColor, resTextColor = Color.BLACK;
    int res_Mrk_Ntl_Color, res_Mrk_Gd_Color, res_Mrk_Bd_Color;
    /**
     * gotId is the record id from the MAIN_ID extra, used by dbWriter. cellCounter holds the
     * length of the marked cell's text without the marker and is rewritten by each edit.
     */
    int gotId,cellCounter;
    String gotAnswerValue,answerValue,stGotId;
    int line_width;
    int corner_radius;
    int cell_width, cell_radius;
    /**
     * Index into res_stSubTitles taken from the mode extra, so it must be 0 to 3; dbWriter also
     * stores it as the task type.
     */
    int mode_pos;
    /**
     * 0 selects the right-side landscape layout and any other value the left one; the side button
     * toggles it between 0 and 1.
     */
    int sideMode;
    boolean oldNumber;
    boolean rightNumber;
    boolean rightAnswer;
    int res_stSubTitles[] = {R.string.theory_a_simple, R.string.theory_b_transform, R.string.theory_c_proper,
            R.string.theory_d_compare};
    /*Базовые параметры*/
    int[] res_result;
    /**
     * Values of the current task, set by mathBlacksmith: denominators is 2 to 10, numenator is 1
     * to 8 and always below denominators, and pattern is 2 to 5.
     */
    int denominators;
    int numenator;
    int pattern;
    /**
     * volume is denominators times pattern and sub_volume is numenator times pattern. The got_
     * fields hold what onOk parsed from the cells, or 0 when a cell is not a number.
     */
    int volume, sub_volume, got_numenator, got_sub_volume, got_denominators;
    String stAnswerNum, stAnswerDnm, stAnswerVal, stAnswerTemp;
    /*Это блок доступных ячеек*/
    LinearLayout[] lyt_mng = new LinearLayout[4];
    /**
     * IDs of the four row layouts. Row 0 stays visible, while viewUpdater hides rows 1 to 3 and
     * onEnter shows them one by one as the marker advances.
     */
    int res_lyt_mng[] = {R.id.id_lyt_mng_00, R.id.id_lyt_mng_01, R.id.id_lyt_mng_02, R.id.id_lyt_mng_03};
    TextView[] tv_smp = new TextView[12];
    /**
     * Order matters here. Indices 0 to 9 are the cells used by the task and the plans, while 10
     * and 11 map to id_tv_00 and id_tv_04, which onCreate hides.
     */
    int res_tv_smp[] = {R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_03, R.id.id_tv_05, R.id.id_tv_06, R.id.id_tv_07,
            R.id.id_tv_08, R.id.id_tv_09, R.id.id_tv_10, R.id.id_tv_11, R.id.id_tv_00, R.id.id_tv_04};
    TextView[] tvLines = new TextView[2];
    int resTvLines[] = {R.id.id_s_00, R.id.id_s_01};
    TextView[] tvSigns = new TextView[3];
    int resTvSigns[] = {R.id.id_sa_00, R.id.id_sa_01, R.id.id_sa_02};
    Button[] btManage = new Button[15];
    /**
     * The index i in this array becomes the MyClickListener number: 0 to 9 type that digit, and 10
     * to 14 type signPlan[i - 10].
     */
    int resBtManage[] = {R.id.id_test_but_manage_00, R.id.id_test_but_manage_01,
            R.id.id_test_but_manage_02, R.id.id_test_but_manage_03, R.id.id_test_but_manage_04,
            R.id.id_test_but_manage_05, R.id.id_test_but_manage_06, R.id.id_test_but_manage_07,
            R.id.id_test_but_manage_08, R.id.id_test_but_manage_09,
            R.id.id_test_but_sign_00, R.id.id_test_but_sign_01,
            R.id.id_test_but_sign_02, R.id.id_test_but_sign_03, R.id.id_test_but_sign_04
    };
    MyClickListener[] myClickListeners = new MyClickListener[15];
    /**
     * Signs typed by keypad numbers 10 to 14, in the same order as the last five entries of
     * resBtManage.
     */
    String[] signPlan = new String[]{"+", "-", "x", "/", "="};
    MyTouchListener[] myTouchListener;
    /*Это блок доступных ячеек диалогового окна*/
    TextView[] tv_dialog_smp = new TextView[16];
    /**
     * Result dialog cells. Indices 0 to 11 receive values, while 12 to 15 map to id_tv_00, 04, 08
     * and 12 and are hidden.
     */
    int res_tv_dialog_smp[] = {R.id.id_tv_01, R.id.id_tv_02, R.id.id_tv_03, R.id.id_tv_05, R.id.id_tv_06, R.id.id_tv_07,
            R.id.id_tv_09, R.id.id_tv_10, R.id.id_tv_11, R.id.id_tv_13, R.id.id_tv_14, R.id.id_tv_15,
            R.id.id_tv_00, R.id.id_tv_04, R.id.id_tv_08, R.id.id_tv_12};
    TextView[] tvDialogLines = new TextView[4];
    int resTvDialogLines[] = {R.id.id_s_00, R.id.id_s_01, R.id.id_s_02, R.id.id_s_03};
    TextView[] tvDialogSigns = new TextView[6];
    int resTvDialogSigns[] = {R.id.id_sa_00, R.id.id_sa_01, R.id.id_sa_02, R.id.id_sa_03, R.id.id_sa_04, R.id.id_sa_05};
    /*Строковая часть*/
    String stOk, stQst, stParagraph, stEndLine, stNoLines, stAskFinish,
            stRight, stWrong, stNewTask, stShow, stExit, stCellCounter, stFullAnswer,stCollect;
    String stAnswer;
    /*Статистика*/
    int statCharNumbOfTests, statCharGoodProgress, statCharBadProgress;
    int statTypeGoodProgress, statTypeBadProgress;
    /**
     * Current index into the active plan array. onEnter, onBackSpace and MyTouchListener all move
     * it, and it stays within 0 to stepVolume.
     */
    int stepCounter = 0;
    Button btMsgOk;
    int now_index;

    //Массив работы с ячейками и числами
    int cellVolume = 32;
    /**
     * Index in tv_smp of the cell carrying the cursor marker. It is static, so it is shared by
     * every instance of this activity rather than kept per screen.
     */
    static int position;
    /**
     * Cell that held the marker before a tap. viewUpdater sets it to -1 so that cellUpdater skips
     * stripping on the first draw of a task.
     */
    static int oldPosition;
    /**
     * Shared loop counter used by several methods; the result dialog handler declares its own
     * local i instead.
     */
    int i;
    int stepVolume;
    int nowNumber;

    /*План действий*/
    int[] positionPlanAct_0 = new int[]{5, 6, 7, 8, 9};
    /**
     * Cursor plans for the two modes: entry k is the tv_smp cell visited at step k, with
     * stepCounter as k. Mode 0 starts at cell 5 and mode 1 at cell 3. The last index of each array
     * equals that mode's stepVolume, so onEnter never steps past the end.
     */
    int[] positionPlanAct_1 = new int[]{3, 4, 6, 7, 8, 9};
    boolean openAnswer = false;
    /*От этой переменной зависит как выставлять данные в диалоговом окне*/
    int actionMode = 0;
    /*Несколько локальные переменные*/
    int[] resSimples = new int[]{1, 2, 3, 5, 7, 11};
    Random random;

    /**
     * Picks the layout, binds views and listeners, reads the intent extras and strings, then
     * themes the screen and builds the first task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbs = new DB_settings(context);
        db_chars = new DB_chars(context);
        // Portrait has a single layout. Landscape reads the stored side preference, so sideMode is
        // loaded from settings only in landscape and otherwise keeps its default of 0.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_test_play_port_00);
        } else {
            sideMode = dbs.getFieldSide();
            if (sideMode == 0) {
                setContentView(R.layout.activity_test_play_land_right_00);
            } else {
                setContentView(R.layout.activity_test_play_land_left_00);
            }
        }
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_train_play);
        tvTitle = (TextView) findViewById(R.id.id_train_play_tvTitle);
        tvMiddleTitle = (TextView) findViewById(R.id.id_tvTitleSign);
        tvSubTitle = (TextView) findViewById(R.id.id_train_play_tvSubTitle);
        btBack = (Button) findViewById(R.id.id_play_train_butBack);
        sideButton = (ImageView) findViewById(R.id.id_play_train_butLandSide);
        sideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Maps 0 to 1 and 1 to 0. The value is saved before recreate() so that the rebuilt
                // activity reads it in onCreate and picks the other landscape layout.
                sideMode = Math.abs(1 - sideMode);
                dbs.updateFieldSide(sideMode);
                recreate();
            }
        });
        for (i = 0; i < 4; i++) {
            lyt_mng[i] = (LinearLayout) findViewById(res_lyt_mng[i]);
        }
        for (i = 0; i < 12; i++) {
            tv_smp[i] = (TextView) findViewById(res_tv_smp[i]);
        }
        // Cells 10 and 11 never receive task values and stay hidden, although ThemeUpdater and
        // cellBigCleaner still color and clear them with the others.
        tv_smp[10].setVisibility(View.GONE);
        tv_smp[11].setVisibility(View.GONE);
        for (i = 0; i < 2; i++) {
            tvLines[i] = (TextView) findViewById(resTvLines[i]);
        }
        for (i = 0; i < 3; i++) {
            tvSigns[i] = (TextView) findViewById(resTvSigns[i]);
        }
        // Each keypad button gets its own listener carrying its index, which cellNumberUpdater
        // turns into a digit or a sign.
        for (i = 0; i < 15; i++) {
            btManage[i] = (Button) findViewById(resBtManage[i]);
            myClickListeners[i] = new MyClickListener(i);
            btManage[i].setOnClickListener(myClickListeners[i]);
        }
        btBackspace = (Button) findViewById(R.id.id_bt_test_backspace);
        btEnter = (Button) findViewById(R.id.id_bt_test_enter);
        btOk = (Button) findViewById(R.id.id_bt_test_ok);
        intent = getIntent();
        // A missing extra defaults to 0, which means record 0 for the statistics and subtitle 0.
        gotId = intent.getIntExtra("MAIN_ID", 0);
        stGotId = String.valueOf(gotId);
        mode_pos = intent.getIntExtra("mode", 0);
        // mode_pos indexes the four-entry res_stSubTitles array, so a mode extra outside 0 to 3
        // throws here.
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
        // ThemeUpdater has to come first, because viewUpdater calls cellBigCleaner, which draws
        // the cell borders in resTextColor.
        ThemeUpdater();
        viewUpdater();
    }

    /**
     * Applies the first row of the stored color config to the background, buttons, lines, signs
     * and cells. Each value goes through Integer.parseInt, so a row with a missing or non-numeric
     * entry throws.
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
            //Фон всего окошка
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            // Setting a GradientDrawable with setBackground needs API 16 (JELLY_BEAN); older
            // devices get the flat top or bottom color instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);// border width and color
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);
            // One drawable instance is shared by Backspace, Enter and OK, and the next one by all
            // 15 keypad buttons. Changing either drawable later would therefore change every
            // button that holds it.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);// border width and color
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBackspace.setBackground(gradientDrawable);
                btEnter.setBackground(gradientDrawable);
                btOk.setBackground(gradientDrawable);
            } else {
                btBackspace.setBackgroundColor(resBotColor);
                btEnter.setBackgroundColor(resBotColor);
                btOk.setBackgroundColor(resBotColor);
            }
            btBackspace.setTextColor(resTextColor);
            btEnter.setTextColor(resTextColor);
            btOk.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);// border width and color
            gradientDrawable.setCornerRadius(corner_radius);
            for (i = 0; i < 15; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btManage[i].setBackground(gradientDrawable);
                } else {
                    btManage[i].setBackgroundColor(resBotColor);
                }
                btManage[i].setTextColor(resTextColor);
            }
            // The separator lines use the text color as their background, so they appear as solid
            // bars of that color.
            for (i = 0; i < 2; i++) {
                tvLines[i].setTextColor(resTextColor);
                tvLines[i].setBackgroundColor(resTextColor);
            }
            for (i = 0; i < 3; i++) {
                tvSigns[i].setTextColor(resTextColor);
            }
            for (i = 0; i < 12; i++) {
                tv_smp[i].setTextColor(resTextColor);
            }
        } else {
            resTextColor = Color.BLACK;
            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    /**
     * Builds an exit confirmation from the dialog_delete layout. button14 ends the activity and
     * button13 only closes the dialog; because the dialog is cancelable, Back or an outside tap
     * also dismisses it.
     */
    public void onBack(View v) {
        ask_dialog = new AlertDialog.Builder(context);
        inf = getLayoutInflater();
        dialogView = inf.inflate(R.layout.dialog_delete, null);
        dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogTitle.setTextColor(resTextColor);
        dialogTitle.setText(stExit);
        btShow = (Button) dialogView.findViewById(R.id.button14);
        btShow.setText(stExit);
        btCancel = (Button) dialogView.findViewById(R.id.button13);

        //Фон всего окошка
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);// border width and color
        gradientDrawable.setCornerRadius(corner_radius);
        if (colorConfig.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogView.setBackground(gradientDrawable);
            } else {
                dialogView.setBackgroundColor(resBotColor);
            }
        }
        //Большие кнопки
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);// border width and color
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btShow.setBackground(gradientDrawable);
        } else {
            btShow.setBackgroundColor(resBotColor);
        }
        btShow.setTextColor(resTextColor);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);// border width and color
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btCancel.setBackground(gradientDrawable);
        } else {
            btCancel.setBackgroundColor(resBotColor);
        }
        btCancel.setTextColor(resTextColor);

        ask_dialog.setView(dialogView);
        ask_dialog.setCancelable(true);
        btShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listener reads the field showDialog, which is assigned below before show(). It is
        // therefore set by the time either button can be pressed.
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
     * Draws a new task. Example: denominators 7, numenator 3 and pattern 4 give volume 28 and
     * sub_volume 12, so res_result becomes 7, 7, 28, 3, 7, 12.
     */
    public void mathBlacksmith() {
        random = new Random();
        // nextInt(9) + 2 gives 2 to 10, and nextInt(8) + 1 gives 1 to 8. The loop redraws until
        // numenator is below denominators, and it always ends because 1 is below every possible
        // denominators; with denominators 2, only numenator 1 passes.
        denominators = random.nextInt(9) + 2;
        do {
            numenator = random.nextInt(8) + 1;
        } while (numenator >= denominators);
        // pattern is 2 to 5 and scales both parts, so volume ranges from 4 to 50 and sub_volume
        // from 2 to 40.
        pattern = random.nextInt(4) + 2;
        volume = denominators * pattern;
        sub_volume = numenator * pattern;
        // Entry k is the value of cell k. Each mode shows every entry except the cells it asks
        // for: cell 5 in mode 0, and cells 3 and 4 in mode 1.
        res_result = new int[6];
        /*1-4 за первое действие*/
        res_result[0] = denominators;
        res_result[1] = denominators;
        res_result[2] = volume;
        res_result[3] = numenator;
        /*4-5 - за второе действие*/
        res_result[4] = denominators;
        res_result[5] = sub_volume;
    }

    /**
     * Resets the screen for a new task in the current actionMode. It clears and re-borders the
     * cells, draws numbers, hides rows 1 to 3, fills the known cells, attaches a tap listener to
     * each plan cell and puts the marker on the first plan cell.
     */
    public void viewUpdater() {
        cellBigCleaner();
        mathBlacksmith();
        for (i = 1; i < 4; i++) {
            lyt_mng[i].setVisibility(View.GONE);
        }
        // Mode 0 asks for sub_volume in cell 5. With the example numbers the cells read 7, 7, 28,
        // 3, 7, ?.
        if (actionMode == 0) {
            tv_smp[0].setText(String.valueOf(res_result[0]));
            tv_smp[1].setText(String.valueOf(res_result[1]));
            tv_smp[2].setText(String.valueOf(res_result[2]));
            tv_smp[3].setText(String.valueOf(res_result[3]));
            tv_smp[4].setText(String.valueOf(res_result[4]));
            tv_smp[5].setText("?");
            myTouchListener = new MyTouchListener[5];
            // Listener k is attached to plan cell positionPlanAct_0[k] and carries k, which is the
            // plan index rather than the cell index.
            for (i = 0; i < 5; i++) {
                myTouchListener[i] = new MyTouchListener(i);
                tv_smp[positionPlanAct_0[i]].setOnClickListener(myTouchListener[i]);
            }
            // stepVolume is the last plan index, the highest stepCounter that onEnter may reach: 4
            // here for five cells, and 5 in mode 1 for six.
            stepVolume = 4;
            position = 5;
        } else {
            // Mode 1 asks for the two cells 3 and 4. With the example numbers the cells read 7, 7,
            // 28, ?, ?, 12.
            tv_smp[0].setText(String.valueOf(res_result[0]));
            tv_smp[1].setText(String.valueOf(res_result[1]));
            tv_smp[2].setText(String.valueOf(res_result[2]));
            tv_smp[3].setText("?");
            tv_smp[4].setText("?");
            tv_smp[5].setText(String.valueOf(res_result[5]));
            myTouchListener = new MyTouchListener[6];
            for (i = 0; i < 6; i++) {
                myTouchListener[i] = new MyTouchListener(i);
                tv_smp[positionPlanAct_1[i]].setOnClickListener(myTouchListener[i]);
            }
            stepVolume = 5;
            position = 3;
        }
        // Setting oldPosition to -1 keeps cellUpdater from cutting a character off a freshly
        // filled cell; cellUpdater then appends the marker to the start cell.
        stepCounter = 0;
        oldPosition = -1;
        cellUpdater();
    }

    /**
     * Moves the marker by removing the last character of the previous cell and appending
     * stParagraph to the current one. The strip runs only when oldPosition is above 0, so the -1
     * from viewUpdater skips it; since every plan cell is 3 or higher, a real previous cell is
     * always stripped.
     */
    public void cellUpdater() {
        if (oldPosition > 0) {
            stCollect = tv_smp[oldPosition].getText().toString();
            stCollect = stCollect.substring(0, stCollect.length() - 1);
            tv_smp[oldPosition].setText(stCollect);
        }
        // When the tapped cell already holds the marker, the strip above and this append cancel
        // out, and the text is unchanged.
        stCollect = tv_smp[position].getText().toString();
        stCollect = stCollect + stParagraph;
        tv_smp[position].setText(stCollect);
    }

    /**
     * Types the key held in nowNumber into the marked cell, keeping the marker last, and the first
     * key typed into a "?" cell replaces the "?". Example: "2" plus the marker with key 5 becomes
     * "25" plus the marker, while key 10 would give "2+" plus the marker.
     */
    public void cellNumberUpdater() {
        // Subtracting one discounts the marker. A cell already holding cellVolume (32) characters
        // only gets the end-of-line toast, so a cell never exceeds 32 characters before the
        // marker.
        cellCounter = tv_smp[position].getText().length() - 1;
        if (cellCounter < cellVolume) {
            stCollect = tv_smp[position].getText().toString();
            stCollect = stCollect.substring(0, stCollect.length() - 1);
            cellCounter = stCollect.length();
            if (stCollect.equals("?")) {
                stCollect = "";
            }
            // nowNumber 0 to 9 is typed as its digit, and 10 to 14 as signPlan[nowNumber - 10].
            // MyClickListener numbers stay within 0 to 14, the size of btManage.
            if (nowNumber >= 0 && nowNumber < 10) {
                stCollect = stCollect + nowNumber + stParagraph;
            } else {
                stCollect = stCollect + signPlan[nowNumber - 10] + stParagraph;
            }
            tv_smp[position].setText(stCollect);
            // cellCounter ends as the new character count without the marker.
            cellCounter++;
        } else {
            Toast.makeText(context, stEndLine, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the last character before the marker; in an empty cell it moves the marker back one
     * plan step instead. Example: "25" plus the marker becomes "2" plus the marker. An empty cell
     * 7 at step 2 in mode 0 loses its marker, and cell 6 gets it after its text, so the next
     * Backspace edits that cell.
     */
    public void onBackSpace(View v) {
        stCollect = tv_smp[position].getText().toString();
        stCollect = stCollect.substring(0, stCollect.length() - 1);
        cellCounter = stCollect.length();
        if (cellCounter > 0) {
            cellCounter--;
            stCollect = stCollect.substring(0, cellCounter) + stParagraph;
            tv_smp[position].setText(stCollect);
        } else {
            // At step 0 an empty cell leaves everything as it was, so the marker never moves
            // before the first plan cell.
            if (stepCounter > 0) {
                stCollect = tv_smp[position].getText().toString();
                stCollect = stCollect.substring(0, stCollect.length() - 1);
                tv_smp[position].setText(stCollect);

                stepCounter--;
                if (actionMode == 0) {
                    position = positionPlanAct_0[stepCounter];
                } else {
                    position = positionPlanAct_1[stepCounter];
                }
                stCollect = tv_smp[position].getText().toString();
                cellCounter = stCollect.length();
                tv_smp[position].setText(stCollect + stParagraph);
            }
        }
    }

    /**
     * Moves the marker forward one plan step, up to stepVolume, and reveals the next row layout as
     * later steps are reached.
     */
    public void onEnter(View v) {
        if (stepCounter < stepVolume) {
            stCollect = tv_smp[position].getText().toString();
            stCollect = stCollect.substring(0, stCollect.length() - 1);
            tv_smp[position].setText(stCollect);
            stepCounter++;
            if (actionMode == 0) {
                position = positionPlanAct_0[stepCounter];
                // Mode 0 reveals row stepCounter - 1 from step 2 onward, so steps 2, 3 and 4 show
                // rows 1, 2 and 3.
                if (stepCounter > 1) {
                    lyt_mng[stepCounter-1].setVisibility(View.VISIBLE);
                }
            } else {
                position = positionPlanAct_1[stepCounter];
                // Both plans end with cells 6 to 9, which mode 1 reaches one step later. Using
                // stepCounter - 2 from step 3 means each mode reveals row 1 on reaching cell 7,
                // row 2 on cell 8 and row 3 on cell 9.
                if (stepCounter > 2) {
                    lyt_mng[stepCounter - 2].setVisibility(View.VISIBLE);
                }
            }
            Log.e("position", String.valueOf(position));
            stCollect = tv_smp[position].getText().toString();
            stCollect = stCollect + stParagraph;
            tv_smp[position].setText(stCollect);
        }
    }

    /**
     * Stores the result of the check in rightAnswer, then shows a confirmation dialog. Nothing is
     * recorded and the task stays open unless that dialog's button14 is pressed.
     */
    public void onOk(View v) {
        // Mode 0 checks only cell 5 against sub_volume. Mode 1 checks cells 3 and 4 against the
        // original numenator and denominators. An untouched "?", an empty cell or text that is no
        // number counts as 0, and none of these values can be 0, so it never matches.
        if (actionMode == 0) {
            stAnswerVal = tv_smp[5].getText().toString();
            // The marker is present only when the cursor sits in this cell, so it is removed only
            // if the text ends with it.
            if (stAnswerVal.endsWith(stParagraph)) {
                stAnswerVal = stAnswerVal.substring(0, stAnswerVal.length() - 1);
            }
            if (stAnswerVal.equals("?")) {
                got_sub_volume = 0;
            } else {
                try {
                    got_sub_volume = Integer.parseInt(stAnswerVal);
                } catch (NumberFormatException e) {
                    got_sub_volume = 0;
                }
            }
            if (got_sub_volume == sub_volume) {
                rightAnswer = true;
            } else {
                rightAnswer = false;
            }
        } else {
            stAnswerNum = tv_smp[3].getText().toString();
            stAnswerDnm = tv_smp[4].getText().toString();
            if (stAnswerNum.endsWith(stParagraph)) {
                stAnswerNum = stAnswerNum.substring(0, stAnswerNum.length() - 1);
            }
            if (stAnswerDnm.endsWith(stParagraph)) {
                stAnswerDnm = stAnswerDnm.substring(0, stAnswerDnm.length() - 1);
            }
            if (stAnswerNum.equals("?")) {
                got_numenator = 0;
            } else {
                try {
                    got_numenator = Integer.parseInt(stAnswerNum);
                } catch (NumberFormatException e) {
                    got_numenator = 0;
                }
            }
            if (stAnswerDnm.equals("?")) {
                got_denominators = 0;
            } else {
                try {
                    got_denominators = Integer.parseInt(stAnswerDnm);
                } catch (NumberFormatException e) {
                    got_denominators = 0;
                }
            }
            if (got_numenator == numenator && got_denominators == denominators) {
                rightAnswer = true;
            } else {
                rightAnswer = false;
            }
        }
        /*Блок подготовки окошка*/
        ask_dialog = new AlertDialog.Builder(context);
        // Confirmation dialog from the dialog_delete layout. button14, labelled stShow, records
        // the attempt and reveals the result, while button13 or dismissing the cancelable dialog
        // leaves the task open.
        inf = getLayoutInflater();
        dialogView = inf.inflate(R.layout.dialog_delete, null);
        dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogTitle.setTextColor(resTextColor);
        dialogTitle.setText(stAskFinish);
        btShow = (Button) dialogView.findViewById(R.id.button14);
        btShow.setText(stShow);
        btCancel = (Button) dialogView.findViewById(R.id.button13);

        //Фон всего окошка
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);// border width and color
        gradientDrawable.setCornerRadius(corner_radius);
        // Without a color config the dialog keeps its layout background instead of a gradient
        // built from zero colors.
        if (colorConfig.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogView.setBackground(gradientDrawable);
            } else {
                dialogView.setBackgroundColor(resBotColor);
            }
        }
        //Большие кнопки
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);// border width and color
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btShow.setBackground(gradientDrawable);
        } else {
            btShow.setBackgroundColor(resBotColor);
        }
        btShow.setTextColor(resTextColor);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);// border width and color
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btCancel.setBackground(gradientDrawable);
        } else {
            btCancel.setBackgroundColor(resBotColor);
        }
        btCancel.setTextColor(resTextColor);

        ask_dialog.setView(dialogView);
        ask_dialog.setCancelable(true);
        // Confirming replaces the confirmation with the result dialog. Because that dialog only
        // offers a new task or exit, each task is recorded at most once.
        btShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dbWriter runs before any view work, so the attempt is stored even if building
                // the result dialog fails later.
                dbWriter();
                showDialog.cancel();
                ok_dialog = new AlertDialog.Builder(context);
                inf = getLayoutInflater();
                dialogView = inf.inflate(R.layout.dialog_test_play_result, null);
                //Фон всего окошка
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);// border width and color
                gradientDrawable.setCornerRadius(corner_radius);
                if (colorConfig.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        dialogView.setBackground(gradientDrawable);
                    } else {
                        dialogView.setBackgroundColor(resBotColor);
                    }
                }
                // Binds all 16 result cells and colors them; the loop's local i leaves the shared
                // field i untouched.
                for (int i = 0; i < 16; i++) {
                    tv_dialog_smp[i] = (TextView) dialogView.findViewById(res_tv_dialog_smp[i]);
                    tv_dialog_smp[i].setTextColor(resTextColor);
                }
                // Hiding cells 12 to 15 leaves twelve cells: 0 to 8 take the correct values, and 9
                // to 11 form the answer row.
                tv_dialog_smp[12].setVisibility(View.GONE);
                tv_dialog_smp[13].setVisibility(View.GONE);
                tv_dialog_smp[14].setVisibility(View.GONE);
                tv_dialog_smp[15].setVisibility(View.GONE);
                for (int i = 0; i < 4; i++) {
                    tvDialogLines[i] = (TextView) dialogView.findViewById(resTvDialogLines[i]);
                    tvDialogLines[i].setTextColor(resTextColor);
                    tvDialogLines[i].setBackgroundColor(resTextColor);
                }
                for (int i = 0; i < 6; i++) {
                    tvDialogSigns[i] = (TextView) dialogView.findViewById(resTvDialogSigns[i]);
                    tvDialogSigns[i].setTextColor(resTextColor);
                }
                dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
                dialogTitle.setTextColor(resTextColor);
                dialogSubTitle = (TextView) dialogView.findViewById(R.id.textView35);
                dialogSubTitle.setTextColor(resTextColor);
                lytDialogWrong = (LinearLayout)dialogView.findViewById(R.id.bas_01);
                // Cells 0 to 5 repeat all six res_result values, and cells 6 to 8 repeat the first
                // three ahead of the answer row in cells 9 to 11.
                tv_dialog_smp[0].setText(String.valueOf(denominators));
                tv_dialog_smp[1].setText(String.valueOf(denominators));
                tv_dialog_smp[2].setText(String.valueOf(volume));
                tv_dialog_smp[3].setText(String.valueOf(numenator));
                tv_dialog_smp[4].setText(String.valueOf(denominators));
                tv_dialog_smp[5].setText(String.valueOf(sub_volume));
                tv_dialog_smp[6].setText(String.valueOf(denominators));
                tv_dialog_smp[7].setText(String.valueOf(denominators));
                tv_dialog_smp[8].setText(String.valueOf(volume));
                // Mode 0 places the text typed in cell 5 after the given numenator and
                // denominators. Mode 1 places the typed numerator and denominator texts before the
                // given sub_volume. These texts appear as typed, without the marker, even when
                // they did not parse.
                if (actionMode == 0) {
                    tv_dialog_smp[9].setText(String.valueOf(numenator));
                    tv_dialog_smp[10].setText(String.valueOf(denominators));
                    tv_dialog_smp[11].setText(stAnswerVal);
                } else {
                    tv_dialog_smp[9].setText(String.valueOf(stAnswerNum));
                    tv_dialog_smp[10].setText(String.valueOf(stAnswerDnm));
                    tv_dialog_smp[11].setText(String.valueOf(sub_volume));
                }
                // lytDialogWrong is shown only for a wrong answer.
                if (rightAnswer) {
                    dialogTitle.setText(stRight);
                    lytDialogWrong.setVisibility(View.GONE);
                } else {
                    dialogTitle.setText(stWrong);
                    lytDialogWrong.setVisibility(View.VISIBLE);
                }
                // The field btOk, which held the screen's OK button until now, is reassigned to
                // the dialog's button14, and the new-task listener below is attached to this
                // dialog button.
                btOk = (Button) dialogView.findViewById(R.id.button14);
                btOk.setText(stNewTask);
                btExit = (Button) dialogView.findViewById(R.id.button13);
                btExit.setText(stExit);


                //Большие кнопки
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);// border width and color
                gradientDrawable.setCornerRadius(corner_radius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btOk.setBackground(gradientDrawable);
                } else {
                    btOk.setBackgroundColor(resBotColor);
                }
                btOk.setTextColor(resTextColor);
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);// border width and color
                gradientDrawable.setCornerRadius(corner_radius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btExit.setBackground(gradientDrawable);
                } else {
                    btExit.setBackgroundColor(resBotColor);
                }
                btExit.setTextColor(resTextColor);
                // create() is called again below after setCancelable(false), so showSubDialog
                // cannot be dismissed with Back or an outside tap, and the only ways out are a new
                // task or exit.
                ok_dialog.setView(dialogView).create();
                ok_dialog.setCancelable(false);
                btOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSubDialog.cancel();
                        // Alternates the two task types, so tasks run mode 0, mode 1, mode 0 and
                        // so on. viewUpdater then draws fresh numbers itself, replacing those from
                        // the mathBlacksmith call just before it.
                        if (actionMode == 0) {
                            actionMode = 1;
                        } else {
                            actionMode = 0;
                        }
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
    /*Блок подготовки окна*/

        showDialog = ask_dialog.create();
        showDialog.show();
    }

    /**
     * Updates the running totals of record gotId and appends one statistics row per attempt.
     * Example: stored counts of 4 tests, 3 good and 1 bad with a right answer become 5, 4 and 1,
     * and the row gets task_right 1 and task_wrong 0.
     */
    public void dbWriter() {
        // The record is fetched three times, once per column. Each column must hold an integer
        // string, or Integer.parseInt throws before anything is written.
        statCharNumbOfTests = Integer.parseInt(db_chars.getChar(gotId).get("COLUMN_CHARNAME_TESTNUMS")) + 1;
        statCharGoodProgress = Integer.parseInt(db_chars.getChar(gotId).get("COLUMN_CHARNAME_GOOD_PROGRESS"));
        statCharBadProgress = Integer.parseInt(db_chars.getChar(gotId).get("COLUMN_CHARNAME_BAD_PROGRESS"));
        if (rightAnswer) {
            statCharGoodProgress++;
        } else {
            statCharBadProgress++;
        }
        db_chars.updateChar(gotId, statCharNumbOfTests, statCharGoodProgress, statCharBadProgress);

        if (rightAnswer) {
            statTypeGoodProgress = 1;
            statTypeBadProgress = 0;
        } else {
            statTypeGoodProgress = 0;
            statTypeBadProgress = 1;
        }
        hm = new HashMap<>();
        // The minutes in the pattern are a literal 00, so attempts are stamped to the hour: 14:37
        // is written as (14:00).
        hm.put("date", new SimpleDateFormat("dd.MM.yyyy (HH:00)").format(new Date()));
        hm.put("task_type", String.valueOf(mode_pos));
        hm.put("task_right", String.valueOf(statTypeGoodProgress));
        hm.put("task_wrong", String.valueOf(statTypeBadProgress));
        // The statistics row is keyed by stGotId, the id as a string, while updateChar above takes
        // the int gotId.
        db_chars.addCharStats(stGotId, hm);
    }

    /**
     * Empties all 12 cells, including the hidden 10 and 11, and gives them one shared rounded
     * border drawable in the text color, so viewUpdater always starts from blank cells.
     */
    public void cellBigCleaner() {
        for (i = 0; i < 12; i++) {
            tv_smp[i].setText("");
        }
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(cell_width, resTextColor);// border width and color
        gradientDrawable.setCornerRadius(cell_radius);
        for (i = 0; i < 12; i++) {
            // Below API 16 the cells get a transparent background instead, so no border is drawn.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_smp[i].setBackground(gradientDrawable);
            } else {
                tv_smp[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /*Блок слушателей*/
    public class MyTouchListener implements View.OnClickListener {
        /**
         * Index into the current mode's plan array, not a tv_smp index.
         */
        int touchPosition;

        MyTouchListener(int gotPosition) {
            touchPosition = gotPosition;
        }

        /**
         * Moves the marker to the tapped plan cell and sets stepCounter to its step, so Enter and
         * Backspace continue from there. Saving oldPosition first lets cellUpdater strip the
         * marker from the cell that had it.
         */
        @Override
        public void onClick(View v) {
            oldPosition = position;
            if (actionMode == 0) {
                position = positionPlanAct_0[touchPosition];
            } else {
                position = positionPlanAct_1[touchPosition];
            }
            stepCounter = touchPosition;
            cellUpdater();
        }
    }

    public class MyClickListener implements View.OnClickListener {
        /**
         * Index of the keypad button, 0 to 14, which reaches cellNumberUpdater through nowNumber.
         */
        int number;

        MyClickListener(int number) {
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            // nowNumber is a shared field, so it has to be set before cellNumberUpdater reads it.
            nowNumber = number;
            cellNumberUpdater();
        }
    }
}
