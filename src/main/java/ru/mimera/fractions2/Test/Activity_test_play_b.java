/*
 * Runs a fraction conversion drill. Each round draws a random mixed number and shows either its
 * improper form (actionMode 0) or its mixed form (actionMode 1), and the learner types the other
 * form into text cells with an on-screen keypad. The active cell is held in the static position
 * field and marked by the cursor string stParagraph appended to its text. cellUpdater,
 * cellNumberUpdater, onBackSpace, onEnter and MyTouchListener each move that marker so it sits on
 * the active cell. onCreate binds views, applies colours through ThemeUpdater and then calls
 * viewUpdater, which clears the cells, draws a task with mathBlacksmith and places the cursor.
 * onOk parses the answer cells, and after confirmation dbWriter records the result and a result
 * dialog appears whose new-task button flips actionMode and starts the next round.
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

/**
 * Задание B.
 *
 * actionMode
 *          0   -   неправильную дробь переводим в смешанное число
 *          1   -   смешанное число переводим в неправильную дробь
 *
 */
public class Activity_test_play_b extends Activity {

    /**
     * Selects the round type: 0 shows the improper fraction and asks for the mixed number, 1 shows
     * the mixed number and asks for the improper fraction. The result dialog's new-task button
     * flips it, so rounds alternate, starting with 0 for each new instance.
     */
    int actionMode = 0;     // для переключения в нужный режим работы

    int[] resSimples = {1, 2, 3, 5, 7, 11};       // массив для простых чисел
    /**
     * Five values of the current task, filled by mathBlacksmith. In mode 0 they are the improper
     * fraction (numerator, denominator) followed by the mixed answer (whole, numerator,
     * denominator). In mode 1 they are the mixed number followed by the improper answer
     * (numerator, denominator). Example: whole 2, numerator 3, denominator 7 gives {17, 7, 2, 3,
     * 7} in mode 0 and {2, 3, 7, 17, 7} in mode 1.
     */
    int[] res_result;
    // значения задания
    int numenator;      // числитель
    int denominators;   //знаменатель
    int int_var;        // целая часть
    /**
     * Always int_var * denominators + numenator once mathBlacksmith has run.
     */
    int up_numenator;   // числитель неправильной дроби
    // пользовательские значения
    int got_numenator;      // числитель
    int got_denominators;   //знаменатель
    int got_int_var;        // целая часть
    int got_up_numenator;   // числитель неправильной дроби

    Random random;
    Button btShow;
    Button btExit;
    Button btCancel;
    Button btMsgOk;
    AlertDialog.Builder ok_dialog;
    AlertDialog showSubDialog;
    boolean mode_side;

    int res_Mrk_Ntl_Color;
    int res_Mrk_Gd_Color;
    int res_Mrk_Bd_Color;
    int resTopColor;
    int resBotColor;
    int resTextColor = Color.BLACK;
    String stAnswer;
    String stShow;
    String stExit;
    String stNewTask;
    String stAnswerVar;
    String stAnswerNum;
    String stAnswerDnm;
    String stAnswerUpNum;
    LinearLayout lytDialogWrong;
    GradientDrawable gradientDrawable;
    Button btBack;
    Button btOk;
    View dialogView;
    /**
     * Index into tv_smp of the cell that carries the cursor marker. It is static, so it is shared
     * by every instance of this activity, and viewUpdater resets it for each task.
     */
    static int position;
    /**
     * Cell the cursor sat on before a tap moved it, used by cellUpdater to strip the old marker.
     * viewUpdater sets it to -1 so the first cellUpdater call strips nothing.
     */
    static int oldPosition;
    /**
     * Maximum number of typed characters per cell. cellNumberUpdater compares it with the cell
     * length minus the one-character cursor, so a cell can reach 24 typed characters plus the
     * marker before the stEndLine toast appears.
     */
    int cellVolume = 24;
    LayoutInflater inflater;
    AlertDialog.Builder ask_dialog;
    AlertDialog showDialog;
    TextView dialogTitle;
    TextView dialogSubTitle;
    Intent intent;
    int gotId;
    int mode_pos;
    int[] res_stSubTitles = {
            R.string.theory_a_simple,
            R.string.theory_b_transform,
            R.string.theory_c_proper,
            R.string.theory_d_compare
    };
    String stGotId;
    int statCharNumbOfTests = 0;
    int statCharGoodProgress = 0;
    int statCharBadProgress = 0;
    int statTypeGoodProgress = 0;
    int statTypeBadProgress = 0;
    HashMap<String, String> hm;
    String stOk;
    /**
     * Order of editable tv_smp cells in mode 0, indexed by stepCounter. onEnter walks forward
     * through it, onBackSpace walks back, and MyTouchListener i jumps to entry i. Only the first
     * three entries (cells 3, 4, 5) are read by onOk. stepVolume is set to its last index, 6.
     */
    int[] positionPlanAct_0 = {3,4,5,6,7,8,9};
    /**
     * Same plan for mode 1, starting at cell 4 because cell 3 is hidden in that mode. onOk reads
     * only entries 0 and 1 (cells 4 and 5), and stepVolume is set to 5.
     */
    int[] positionPlanAct_1 = {4,5,6,7,8,9};
    /**
     * Index into the current plan array of the active cell; every handler that moves the cursor
     * updates it together with position.
     */
    int stepCounter;
    int stepVolume;
    boolean openAnswer = false;
    DB_chars db_chars;
    Context context;
    MyTouchListener[] myTouchListener;
    TextView tvTitle;
    TextView tvMiddleTitle;
    TextView tvSubTitle;
    ImageView sideButton;

    int sideMode;
    DB_settings dbs;
    RelativeLayout backLayout;
    /**
     * Rows of cells. viewUpdater hides rows 1 to 3, and onEnter shows them one by one once
     * stepCounter moves past the answer cells.
     */
    LinearLayout[] lyt_mng = new LinearLayout[4];  // число возможных лайконтов
    int res_lyt_mng[] = {
            R.id.id_lyt_mng_00,
            R.id.id_lyt_mng_01,
            R.id.id_lyt_mng_02,
            R.id.id_lyt_mng_03
    };
    TextView[] tv_smp = new TextView[12];  // число возможных простых ячеек
    /**
     * View ids in tv_smp index order, which is not id order. Indices 0 to 9 map to ids 00-02,
     * 04-06 and 08-11. Indices 10 and 11 map to ids 03 and 07, which onCreate hides.
     */
    int res_tv_smp[] = {
            R.id.id_tv_00,
            R.id.id_tv_01,
            R.id.id_tv_02,
            R.id.id_tv_04,
            R.id.id_tv_05,
            R.id.id_tv_06,
            R.id.id_tv_08,
            R.id.id_tv_09,
            R.id.id_tv_10,
            R.id.id_tv_11,
            R.id.id_tv_03,
            R.id.id_tv_07
    };
    TextView[] tvLines = new TextView[2];
    int[] resTvLines = {R.id.id_s_00, R.id.id_s_01};
    TextView[] tvSigns = new TextView[3];
    int[] resTvSigns = {R.id.id_sa_00, R.id.id_sa_01, R.id.id_sa_02};
    Button[] btManage = new Button[15];
    /**
     * Keypad buttons. Index 0 to 9 types that digit and index 10 to 14 types signPlan[index - 10];
     * cellNumberUpdater makes this choice through MyClickListener.
     */
    int[] resBtManage = {                       // кнопки цифр 0...9 и знаков
            R.id.id_test_but_manage_00,
            R.id.id_test_but_manage_01,
            R.id.id_test_but_manage_02,
            R.id.id_test_but_manage_03,
            R.id.id_test_but_manage_04,
            R.id.id_test_but_manage_05,
            R.id.id_test_but_manage_06,
            R.id.id_test_but_manage_07,
            R.id.id_test_but_manage_08,
            R.id.id_test_but_manage_09,
            R.id.id_test_but_sign_00,
            R.id.id_test_but_sign_01,
            R.id.id_test_but_sign_02,
            R.id.id_test_but_sign_03,
            R.id.id_test_but_sign_04
    };
    MyClickListener[] myClickListeners = new MyClickListener[15];
    Button btBackspace;
    Button btEnter;
    /**
     * Symbols typed by keypad buttons 10 to 14. A cell holding 'x', '/' or '=' fails
     * Integer.parseInt in onOk and is graded as 0.
     */
    String[] signPlan = {"+","-","x","/","="};

    //  всплывающие окна диалога
    TextView[] tv_dialog_smp = new TextView[16];
    /**
     * Result dialog cells. Indices 0 to 5 form the first row (the correct solution), 6 to 11 form
     * the second row (the learner's answer), and 12 to 15 are hidden when the dialog is built.
     */
    int[] res_tv_dialog_smp = {
            R.id.id_tv_00,
            R.id.id_tv_01,
            R.id.id_tv_02,
            R.id.id_tv_04,
            R.id.id_tv_05,
            R.id.id_tv_06,

            R.id.id_tv_08,
            R.id.id_tv_09,
            R.id.id_tv_10,
            R.id.id_tv_12,
            R.id.id_tv_13,
            R.id.id_tv_14,

            R.id.id_tv_03,
            R.id.id_tv_07,
            R.id.id_tv_11,
            R.id.id_tv_15
    };
    TextView[] tvDialogLines = new TextView[4];
    int[] resTvDialogLines = {
            R.id.id_s_00,
            R.id.id_s_01,
            R.id.id_s_02,
            R.id.id_s_03
    };
    TextView[] tvDialogSigns = new TextView[6];
    int[] resTvDialogSigns = {
            R.id.id_sa_00,
            R.id.id_sa_01,
            R.id.id_sa_02,
            R.id.id_sa_03,
            R.id.id_sa_04,
            R.id.id_sa_05
    };

    /**
     * Keypad index of the last pressed button, set by MyClickListener just before
     * cellNumberUpdater reads it.
     */
    int nowNumber;
    int now_index;
    String gotAnswerValue;
    String answerValue;
    int cellCounter;
    /**
     * Outcome of the last onOk check, read later by dbWriter and by the result dialog.
     */
    boolean rightAnswer;
    String stWrong;
    String stRight;
    boolean oldNumber;
    boolean rightNumber;
    String stQst;
    String stKg;
    String stParagraph;
    String stEndLine;
    String stNoLines;
    String stFullAnswer;
    String stAskFinish;
    String stCollect;
    String stAnswerTemp;
    String stCellCounter;

    int line_width;
    int corner_radius;
    int cell_width;
    int cell_radius;
    /**
     * Colour rows from settings. Only the first row is used, and an empty list means default
     * colours. ThemeUpdater sets it in onCreate, and onBack and onOk call size() on it, so it must
     * be set before they run.
     */
    ArrayList<HashMap<String, String>> colorConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        dbs = new DB_settings(context);
        db_chars = new DB_chars(context);

        // Portrait has a single layout. In landscape, the saved side setting picks the right-hand
        // layout for 0 and the left-hand one for any other value. Every layout must provide all
        // the ids looked up below.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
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
                // Toggles between 0 and 1 (abs(1 - 0) = 1, abs(1 - 1) = 0) and stores the new
                // value. recreate() then builds a new instance, whose onCreate inflates the other
                // landscape layout and draws a fresh task in mode 0.
                sideMode = Math.abs(1-sideMode);
                dbs.updateFieldSide(sideMode);
                recreate();
            }
        });

        for(int i = 0; i < 4; i++){
            lyt_mng[i] = (LinearLayout) findViewById(res_lyt_mng[i]);
        }

        for(int i = 0; i < 12; i++){
            tv_smp[i] = (TextView) findViewById(res_tv_smp[i]);
        }

        // Indices 10 and 11 (ids 03 and 07) are not part of this task and stay hidden;
        // cellBigCleaner still clears and styles them.
        tv_smp[10].setVisibility(View.GONE);
        tv_smp[11].setVisibility(View.GONE);

        for(int i = 0; i < 2; i++){
            tvLines[i] = (TextView) findViewById(resTvLines[i]);
        }
        for(int i = 0; i < 3; i++){
            tvSigns[i] = (TextView) findViewById(resTvSigns[i]);
        }
        // Only the middle sign is shown, as the equals sign between the given value and the
        // answer.
        tvSigns[0].setVisibility(View.GONE);
        tvSigns[1].setText("=");
        tvSigns[2].setVisibility(View.GONE);

        // Each keypad button gets its own listener holding its index, so one handler type serves
        // all 15 buttons.
        for(int i = 0; i < 15; i++){
            btManage[i] = (Button) findViewById(resBtManage[i]);
            myClickListeners[i] = new MyClickListener(i);
            btManage[i].setOnClickListener(myClickListeners[i]);
        }

        btBackspace = (Button) findViewById(R.id.id_bt_test_backspace);
        btEnter = (Button) findViewById(R.id.id_bt_test_enter);
        btOk = (Button) findViewById(R.id.id_bt_test_ok);

        intent = getIntent();
        // Learner record id. dbWriter reads and updates that record, and a missing extra falls
        // back to id 0.
        gotId = intent.getIntExtra("MAIN_ID", 0);
        stGotId = String.valueOf(gotId);
        // Must be 0 to 3 because it indexes res_stSubTitles; the default is 1. dbWriter also saves
        // it as the task type of each stats row.
        mode_pos = intent.getIntExtra("mode", 1);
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

        // Replaces the subtitle chosen from mode_pos with the fixed conversion theory title.
        stTheory = getString(R.string.theory_b_transform);
        tvSubTitle.setText(stTheory);

        // ThemeUpdater runs before viewUpdater because cellBigCleaner draws the cell borders in
        // resTextColor.
        ThemeUpdater();
        viewUpdater();
    }

    String stTheory;

    /**
     * Loads the first colour row and paints the background, buttons, fraction lines, signs and
     * cells with it. With no rows it only sets default text and marker colours and leaves the
     * layouts' own backgrounds. Colours are stored as decimal strings and read with
     * Integer.parseInt, so a non-numeric value throws NumberFormatException here.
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

            // bacground paint
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});

            // setBackground with a GradientDrawable needs API 16 (JELLY_BEAN). Older versions get
            // a flat colour instead, here and in every similar branch below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }

            // button back paint   !!!!
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);

            // кнопки backspace, enter, ok
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);

            // One drawable instance is shared by the three buttons, so any later change to it
            // shows on all three.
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
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);

            // All 15 keypad buttons share the one drawable created just above.
            for(int i = 0; i < 15; i++){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btManage[i].setBackground(gradientDrawable);
                } else {
                    btManage[i].setBackgroundColor(resBotColor);
                }
                btManage[i].setTextColor(resTextColor);
            }

            for(int i = 0; i < 2; i++){
                tvLines[i].setTextColor(resTextColor);
                // The fraction bars take the text colour as their background, so they match the
                // digits.
                tvLines[i].setBackgroundColor(resTextColor);
            }

            for(int i = 0; i < 3; i++){
                tvSigns[i].setTextColor(resTextColor);
            }

            for(int i = 0; i < 12; i++){
                tv_smp[i].setTextColor(resTextColor);
            }

        } else {
            // Fallback colours; resTopColor and resBotColor keep their current values.
            resTextColor = Color.BLACK;
            res_Mrk_Ntl_Color = Color.BLUE;
            res_Mrk_Gd_Color = Color.GREEN;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    /**
     * Builds and shows an exit confirmation on the dialog_delete layout. button14, labelled with
     * stExit, closes the activity, and button13 dismisses the dialog. Nothing is written to the
     * database on this path.
     */
    public void onBack(View v){
        ask_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_delete, null);
        dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogTitle.setTextColor(resTextColor);
        dialogTitle.setText(stExit);
        btShow = (Button) dialogView.findViewById(R.id.button14);
        btShow.setText(stExit);
        btCancel = (Button) dialogView.findViewById(R.id.button13);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        // The dialog background is replaced only when a colour row exists; otherwise the layout's
        // own background stays.
        if (colorConfig.size() > 0) {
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
            btShow.setBackground(gradientDrawable);
        } else {
            btShow.setBackgroundColor(resBotColor);
        }
        btShow.setTextColor(resTextColor);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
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
            public void onClick(View v) {
                finish();
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDialog.cancel();
            }
        });
        // showDialog is assigned here, before any click can reach the cancel listener that uses
        // it.
        showDialog = ask_dialog.create();
        showDialog.show();
    }

    /**
     * Draws a new mixed number and fills res_result for the current actionMode. The views are not
     * changed here.
     */
    public void mathBlacksmith() {
        random = new Random();

        // Denominator in 2..10.
        denominators = random.nextInt(9) + 2;
        // Numerator in 1..8, redrawn until it is below the denominator so the fractional part is
        // proper. With denominator 2 only 1 passes; with 9 or 10 every draw passes.
        do { numenator = random.nextInt(8) + 1; } while (numenator >= denominators);
        // Whole part in 1..5. All three answer values are therefore at least 1, so a 0 produced by
        // onOk never matches.
        int_var = random.nextInt(5) + 1;
        // Example: 2 and 3/7 gives 2 * 7 + 3 = 17, the improper fraction 17/7. The largest
        // possible value is 5 * 10 + 8 = 58.
        up_numenator = int_var * denominators + numenator;

        res_result = new int[5];
        if (actionMode == 0){
            res_result[0] = up_numenator;
            res_result[1] = denominators;

            res_result[2] = int_var;
            res_result[3] = numenator;
            res_result[4] = denominators;
        } else {
            res_result[0] = int_var;
            res_result[1] = numenator;
            res_result[2] = denominators;

            res_result[3] = up_numenator;
            res_result[4] = denominators;
        }
    }

    /**
     * Starts a round. It clears and restyles all cells, draws a task, and hides the extra rows. It
     * then writes the given value and '?' placeholders for the current mode, attaches tap
     * listeners to the plan cells and puts the cursor on the first answer cell.
     */
    public void viewUpdater() {
        // Cleaning comes first so no text or marker from the previous round survives.
        cellBigCleaner();
        mathBlacksmith();

        // скрываем мусорные ячейки
        for(int i = 1; i <4; i++){
            // Row 0 stays visible; rows 1 to 3 are shown again by onEnter.
            lyt_mng[i].setVisibility(View.GONE);
        }

        //заполнили данные
        if (actionMode == 0) {
            // Mode 0: cell 0 is hidden and the improper fraction goes in cells 1 and 2. Cells 3, 4
            // and 5 get '?' for the whole part, numerator and denominator.
            tv_smp[0].setVisibility(View.GONE);

            tv_smp[1].setText(String.valueOf(res_result[0]));
            tv_smp[2].setText(String.valueOf(res_result[1]));

            tv_smp[3].setVisibility(View.VISIBLE);
            tv_smp[3].setText("?");
            tv_smp[4].setText("?");
            tv_smp[5].setText("?");

            // затираем тачи
            myTouchListener = new MyTouchListener[7];
            // Fresh listeners replace the previous round's. Listener i maps to
            // positionPlanAct_0[i], so tapping cell 3 + i moves the cursor there.
            for(int i = 0; i < 7; i++){
                myTouchListener[i] = new MyTouchListener(i);
                tv_smp[positionPlanAct_0[i]].setOnClickListener(myTouchListener[i]);
            }

            // Last valid stepCounter, the highest index of positionPlanAct_0 (7 entries).
            stepVolume = 6;
            // Cursor starts on cell 3, the whole-part answer, which is entry 0 of the plan.
            position = 3;
        } else {
            // Mode 1: the mixed number fills cells 0, 1 and 2, cell 3 is hidden, and cells 4 and 5
            // get '?' for the improper numerator and denominator.
            tv_smp[0].setVisibility(View.VISIBLE);
            tv_smp[0].setText(String.valueOf(res_result[0]));
            tv_smp[1].setText(String.valueOf(res_result[1]));
            tv_smp[2].setText(String.valueOf(res_result[2]));

            tv_smp[3].setVisibility(View.GONE);
            tv_smp[4].setText("?");
            tv_smp[5].setText("?");

            // затираем тачи
            myTouchListener = new MyTouchListener[6];
            // Listener i maps to positionPlanAct_1[i], which here is cell 4 + i.
            for(int i = 0; i < 6; i++){
                myTouchListener[i] = new MyTouchListener(i);
                tv_smp[positionPlanAct_1[i]].setOnClickListener(myTouchListener[i]);
            }

            // Highest index of positionPlanAct_1 (6 entries). The cursor starts on cell 4, entry 0
            // of that plan.
            stepVolume = 5;
            position = 4;
        }

        //обнулили необходимые значения
        stepCounter = 0;
        // No previous cell, so cellUpdater below adds the cursor without stripping anything, and
        // stepCounter 0 matches the start position.
        oldPosition = -1;

        cellUpdater();
    }

    /**
     * Moves the cursor marker by stripping the last character from the previous cell and then
     * appending the marker to the active cell. Callers must set oldPosition and position first.
     * The marker has to be one character, since exactly one character is stripped.
     */
    public void cellUpdater() {
        // Skips the strip while oldPosition is -1 after viewUpdater; the cells in use are all 3 or
        // higher. If the tapped cell is already the active one, the strip and re-append cancel
        // out.
        if (oldPosition > 0) {
            stCollect = tv_smp[oldPosition].getText().toString();
            stCollect = stCollect.substring(0, stCollect.length() - 1);
            tv_smp[oldPosition].setText(stCollect);
        }

        stCollect = tv_smp[position].getText().toString();
        stCollect += stParagraph;
        tv_smp[position].setText(stCollect);
    }

    /**
     * Types the pressed key into the active cell and keeps the cursor last. Example: with '?' plus
     * the marker, pressing 7 gives '7' plus the marker, and pressing 5 next gives '75' plus the
     * marker. A full cell only shows the stEndLine toast.
     */
    public void cellNumberUpdater() {
        // The limit is checked against the active cell's text without the cursor.
        cellCounter = tv_smp[position].getText().length() - 1;
        if (cellCounter < cellVolume) {
            // отбрасываем курсор в конце ячейки
            stCollect = tv_smp[position].getText().toString();
            stCollect = stCollect.substring(0, stCollect.length() - 1);

            cellCounter = stCollect.length();
            // The '?' placeholder is replaced by the first key, not extended by it.
            if (stCollect.equals("?")) {
                stCollect = "";
            }
            // Indices 0..9 are digits; 10..14 map to signPlan, so index 12 types 'x'.
            if (nowNumber >= 0 & nowNumber < 10) {
                stCollect += nowNumber + stParagraph;
            } else {
                stCollect += signPlan[nowNumber-10] + stParagraph;
            }

            tv_smp[position].setText(stCollect);
            cellCounter ++;

        } else {
            Toast.makeText(context, stEndLine, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes the last character before the cursor. On an empty cell it moves the cursor back one
     * plan step instead, and on an empty first cell it does nothing. Example: '75' plus the marker
     * becomes '7' plus the marker. A '?' counts as a character and is removed like a digit.
     */
    public void onBackSpace(View v) {
        stCollect = tv_smp[position].getText().toString();
        // Work on the text without the cursor.
        stCollect = stCollect.substring(0, stCollect.length() - 1);

        cellCounter = stCollect.length();
        if (cellCounter > 0) {
            cellCounter--;
            // Keep all but the last typed character, then put the cursor back.
            stCollect = stCollect.substring(0, cellCounter) + stParagraph;
            tv_smp[position].setText(stCollect);
        } else {
            // The emptied cell is left without a marker and with no text; onOk parses an empty
            // cell as 0. Nothing is deleted from the previous cell by this move.
            if (stepCounter > 0) {
                // ячейка пуста - убираем курсор и переходим к предыдущей
                stCollect = tv_smp[position].getText().toString();
                stCollect = stCollect.substring(0, stCollect.length() - 1);
                tv_smp[position].setText(stCollect);

                stepCounter --;

                // The previous cell is taken from the plan of the current mode.
                if (actionMode == 0){
                    position = positionPlanAct_0[stepCounter];
                } else {
                    position = positionPlanAct_1[stepCounter];
                }

                stCollect = tv_smp[position].getText().toString();

                cellCounter = stCollect.length();

                //добавили обратно
                stCollect += stParagraph;
                tv_smp[position].setText(stCollect);
            }
        }
    }

    /**
     * Moves the cursor to the next plan cell and shows the row holding it when needed. When
     * stepCounter already equals stepVolume it does nothing, so the cursor stays on the last cell.
     */
    public void onEnter(View v) {
        // ограничение тут

        if (stepCounter < stepVolume){
            // обрабатываем предыдущую
            stCollect = tv_smp[position].getText().toString();
            // Remove the cursor from the cell being left.
            stCollect = stCollect.substring(0, stCollect.length()-1);
            tv_smp[position].setText(stCollect);

            stepCounter ++;

            if (actionMode == 0){
                position = positionPlanAct_0[stepCounter];
                // Mode 0: steps 4, 5 and 6 show rows 1, 2 and 3.
                if (stepCounter > 3){
                    lyt_mng[stepCounter-3].setVisibility(View.VISIBLE);
                }
            } else {
                position = positionPlanAct_1[stepCounter];
                // Mode 1: steps 3, 4 and 5 show rows 1, 2 and 3.
                if (stepCounter > 2){
                    lyt_mng[stepCounter-2].setVisibility(View.VISIBLE);
                }
            }
            stCollect = tv_smp[position].getText().toString();
            stCollect += stParagraph;
            tv_smp[position].setText(stCollect);
        }
    }

    /**
     * Grades the answer cells, then asks for confirmation. Only the confirm button records the
     * result and shows the outcome. Cancelling leaves the stats untouched, and the learner can
     * keep editing.
     */
    public void onOk(View v) {

        if (actionMode == 0){

            // Mode 0 reads cells 3, 4 and 5 as whole part, numerator and denominator; other plan
            // cells are not graded.
            stAnswerVar = tv_smp[3].getText().toString();
            stAnswerNum = tv_smp[4].getText().toString();
            stAnswerDnm = tv_smp[5].getText().toString();

            //убираем конечный отступ
            if (stAnswerVar.endsWith(stParagraph)) {
                // The active cell still carries the cursor marker, which is stripped before
                // parsing and before the text is shown in the result dialog.
                stAnswerVar = stAnswerVar.substring(0, stAnswerVar.length() - 1);
            }
            if (stAnswerNum.endsWith(stParagraph)) {
                stAnswerNum = stAnswerNum.substring(0, stAnswerNum.length() - 1);
            }
            if (stAnswerDnm.endsWith(stParagraph)) {
                stAnswerDnm = stAnswerDnm.substring(0, stAnswerDnm.length() - 1);
            }

            // чекаем на наличие вопросительного знака
            if (stAnswerVar.equals("?")) {
                // An untouched '?', an empty cell, or text that Integer.parseInt rejects (such as
                // one containing 'x', '/' or '=') becomes 0, which never equals a drawn value and
                // so grades as wrong. A single leading '+' or '-' is accepted by parseInt.
                got_int_var = 0;
            } else {
                try {
                    got_int_var = Integer.parseInt(stAnswerVar);
                } catch (NumberFormatException e) {
                    got_int_var = 0;
                }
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

            //ну и чекаем на правильность
            if (got_int_var == int_var && got_numenator == numenator && got_denominators == denominators) {
                // All three parts must match exactly, so an equal value written with other
                // numbers, such as 2 6/14 for 2 3/7, counts as wrong.
                rightAnswer = true;
            } else {
                rightAnswer = false;
            }

        } else {

            // Mode 1 reads only cells 4 and 5, as the improper numerator and denominator.
            stAnswerUpNum = tv_smp[4].getText().toString();
            stAnswerDnm = tv_smp[5].getText().toString();

            //убираем конечный отступ
            if (stAnswerUpNum.endsWith(stParagraph)) {
                stAnswerUpNum = stAnswerUpNum.substring(0, stAnswerUpNum.length() - 1);
            }
            if (stAnswerDnm.endsWith(stParagraph)) {
                stAnswerDnm = stAnswerDnm.substring(0, stAnswerDnm.length() - 1);
            }

            // чекаем на наличие вопросительного знака
            if (stAnswerUpNum.equals("?")) {
                got_up_numenator = 0;
            } else {
                try {
                    got_up_numenator = Integer.parseInt(stAnswerUpNum);
                } catch (NumberFormatException e) {
                    got_up_numenator = 0;
                }
            }
            if (stAnswerDnm.equals("?")) {
                got_denominators =0;
            } else {
                try {
                    got_denominators = Integer.parseInt(stAnswerDnm);
                } catch (NumberFormatException e) {
                    got_denominators = 0;
                }
            }

            //ну и чекаем на правильность
            if (got_up_numenator == up_numenator && got_denominators == denominators) {
                // Example: for 2 3/7 only 17 and 7 are accepted.
                rightAnswer = true;
            } else {
                rightAnswer = false;
            }

        }

        // Confirmation dialog on the dialog_delete layout: button14, labelled stShow, records and
        // reveals the result, and button13 closes the dialog.
        ask_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_delete, null);
        dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogTitle.setTextColor(resTextColor);
        dialogTitle.setText(stAskFinish);
        btShow = (Button) dialogView.findViewById(R.id.button14);
        btShow.setText(stShow);
        btCancel = (Button) dialogView.findViewById(R.id.button13);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (colorConfig.size() > 0) {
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
            btShow.setBackground(gradientDrawable);
        } else {
            btShow.setBackgroundColor(resBotColor);
        }
        btShow.setTextColor(resTextColor);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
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
            public void onClick(View v) {

                // Stats are written once per confirmation, before the result dialog is built.
                dbWriter();

                showDialog.cancel();

                ok_dialog = new AlertDialog.Builder(context);
                inflater = getLayoutInflater();
                // Result dialog. The first row shows the correct conversion, and the second shows
                // the given value beside the learner's raw text.
                dialogView = inflater.inflate(R.layout.dialog_test_play_result, null);
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);
                gradientDrawable.setCornerRadius(corner_radius);
                if (colorConfig.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        dialogView.setBackground(gradientDrawable);
                    } else {
                        dialogView.setBackgroundColor(resBotColor);
                    }
                }

                for(int i = 0; i < 16; i++){
                    tv_dialog_smp[i] = (TextView) dialogView.findViewById(res_tv_dialog_smp[i]);
                    tv_dialog_smp[i].setTextColor(resTextColor);
                }

                // The four extra cells (ids 03, 07, 11 and 15) are not used by this task.
                tv_dialog_smp[12].setVisibility(View.GONE);
                tv_dialog_smp[13].setVisibility(View.GONE);
                tv_dialog_smp[14].setVisibility(View.GONE);
                tv_dialog_smp[15].setVisibility(View.GONE);

                for(int i = 0; i < 4; i++){
                    tvDialogLines[i] = (TextView) dialogView.findViewById(resTvDialogLines[i]);
                    tvDialogLines[i].setTextColor(resTextColor);
                    tvDialogLines[i].setBackgroundColor(resTextColor);
                }

                for(int i = 0; i < 6; i++){
                    tvDialogSigns[i] = (TextView) dialogView.findViewById(resTvDialogSigns[i]);
                    tvDialogSigns[i].setTextColor(resTextColor);
                }

                // Each row shows only its middle sign, set to '='.
                tvDialogSigns[0].setVisibility(View.GONE);
                tvDialogSigns[1].setText("=");
                tvDialogSigns[2].setVisibility(View.GONE);

                tvDialogSigns[3].setVisibility(View.GONE);
                tvDialogSigns[4].setText("=");
                tvDialogSigns[5].setVisibility(View.GONE);

                dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
                dialogTitle.setTextColor(resTextColor);
                dialogSubTitle = (TextView) dialogView.findViewById(R.id.textView35);
                dialogSubTitle.setTextColor(resTextColor);
                lytDialogWrong = (LinearLayout) dialogView.findViewById(R.id.bas_01);

                // первая строка - верное решение, вторая - ответ пользователя
                if (actionMode == 0){
                    // Mode 0: row one shows the improper fraction = the correct mixed number. Row
                    // two repeats the fraction with the learner's whole, numerator and denominator
                    // text.
                    tv_dialog_smp[0].setVisibility(View.GONE);

                    tv_dialog_smp[1].setText(String.valueOf(res_result[0]));
                    tv_dialog_smp[2].setText(String.valueOf(res_result[1]));

                    tv_dialog_smp[3].setVisibility(View.VISIBLE);
                    tv_dialog_smp[3].setText(String.valueOf(res_result[2]));
                    tv_dialog_smp[4].setText(String.valueOf(res_result[3]));
                    tv_dialog_smp[5].setText(String.valueOf(res_result[4]));

                    //скрываем лишнее
                    tv_dialog_smp[6].setVisibility(View.GONE);
                    tv_dialog_smp[7].setText(String.valueOf(res_result[0]));
                    tv_dialog_smp[8].setText(String.valueOf(res_result[1]));

                    tv_dialog_smp[9].setVisibility(View.VISIBLE);
                    tv_dialog_smp[9].setText(stAnswerVar);
                    tv_dialog_smp[10].setText(stAnswerNum);
                    tv_dialog_smp[11].setText(stAnswerDnm);
                } else {
                    // Mode 1: row one shows the mixed number = the correct improper fraction. Row
                    // two repeats the mixed number with the learner's numerator and denominator
                    // text.
                    tv_dialog_smp[0].setVisibility(View.VISIBLE);
                    tv_dialog_smp[0].setText(String.valueOf(res_result[0]));
                    tv_dialog_smp[1].setText(String.valueOf(res_result[1]));
                    tv_dialog_smp[2].setText(String.valueOf(res_result[2]));

                    //скрываем лишнее
                    tv_dialog_smp[3].setVisibility(View.GONE);
                    //копируем правильно
                    tv_dialog_smp[4].setText(String.valueOf(res_result[3]));
                    tv_dialog_smp[5].setText(String.valueOf(res_result[4]));

                    tv_dialog_smp[6].setVisibility(View.VISIBLE);
                    tv_dialog_smp[6].setText(String.valueOf(res_result[0]));
                    tv_dialog_smp[7].setText(String.valueOf(res_result[1]));
                    tv_dialog_smp[8].setText(String.valueOf(res_result[2]));

                    tv_dialog_smp[9].setVisibility(View.GONE);
                    tv_dialog_smp[10].setText(stAnswerUpNum);
                    tv_dialog_smp[11].setText(stAnswerDnm);
                }

                // The bas_01 block is shown only for a wrong answer.
                if (rightAnswer) {
                    dialogTitle.setText(stRight);
                    lytDialogWrong.setVisibility(View.GONE);
                } else {
                    dialogTitle.setText(stWrong);
                    lytDialogWrong.setVisibility(View.VISIBLE);
                }

                // btOk and dialogView are reused fields. From here on btOk refers to this dialog's
                // new-task button rather than the button found in onCreate.
                btOk = (Button) dialogView.findViewById(R.id.button14);
                btOk.setText(stNewTask);
                btExit = (Button) dialogView.findViewById(R.id.button13);
                btExit.setText(stExit);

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
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btExit.setBackground(gradientDrawable);
                } else {
                    btExit.setBackgroundColor(resBotColor);
                }
                btExit.setTextColor(resTextColor);

                ok_dialog.setView(dialogView).create();
                // Not cancelable, so the learner must pick a new task or exit.
                ok_dialog.setCancelable(false);

                btOk.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        showSubDialog.cancel();

                        // переключаем режим задания
                        if (actionMode == 0) {
                            // Each new task flips the mode, so improper-to-mixed and
                            // mixed-to-improper rounds alternate.
                            actionMode = 1;
                        } else {
                            actionMode = 0;
                        }

                        // viewUpdater calls mathBlacksmith itself, so the task shown comes from
                        // that second draw.
                        mathBlacksmith();
                        viewUpdater();
                    }
                });

                btExit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The result is already saved by dbWriter before this dialog appears.
                        finish();
                    }
                });
                showSubDialog = ok_dialog.create();
                showSubDialog.show();
            }
        });
        btCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Closing the confirmation leaves the cells and the stats as they are.
                showDialog.cancel();
            }
        });
        showDialog = ask_dialog.create();
        showDialog.show();
    }

    /**
     * Saves one graded attempt in two places: the learner's totals (tests, right, wrong) in record
     * gotId, and a per-attempt stats row. The record is looked up three times, and each lookup
     * must return the count columns as numeric strings or parseInt throws.
     */
    public void dbWriter() {
        //обрабатываем результат тестирования
        statCharNumbOfTests = Integer.parseInt(db_chars.getChar(gotId).get("COLUMN_CHARNAME_TESTNUMS")) + 1;
        statCharGoodProgress = Integer.parseInt(db_chars.getChar(gotId).get("COLUMN_CHARNAME_GOOD_PROGRESS"));
        statCharBadProgress = Integer.parseInt(db_chars.getChar(gotId).get("COLUMN_CHARNAME_BAD_PROGRESS"));
        if (rightAnswer) {
            statCharGoodProgress++;
        } else {
            statCharBadProgress++;
        }

        db_chars.updateChar(gotId, statCharNumbOfTests, statCharGoodProgress, statCharBadProgress);
        //закончили обрабатывать результаты общего тестирования для ученика

        if (rightAnswer) {
            // The stats row stores 1/0 flags for this single attempt rather than running totals.
            statTypeGoodProgress = 1;
            statTypeBadProgress = 0;
        } else {
            statTypeGoodProgress = 0;
            statTypeBadProgress = 1;
        }
        hm = new HashMap<String, String>();
        // Time is truncated to the hour: the minutes are the literal text 00 in the pattern, and
        // the default locale and time zone apply.
        hm.put("date", new SimpleDateFormat("dd.MM.yyyy (HH:00)").format(new Date()));
        // Task type comes from the launching intent's mode extra, not from actionMode.
        hm.put("task_type", String.valueOf(mode_pos));
        hm.put("task_right", String.valueOf(statTypeGoodProgress));
        hm.put("task_wrong", String.valueOf(statTypeBadProgress));

        // Rows are keyed by the learner id as a string.
        db_chars.addCharStats(stGotId, hm);
    }

    /**
     * Empties all 12 cells, the hidden ones included, so every old value and cursor marker is gone
     * before a new round.
     */
    public void cellBigCleaner() {
        for(int i = 0; i < 12; i++){
            tv_smp[i].setText("");
        }

        // A new bordered drawable in resTextColor is built on each call and shared by all cells.
        // Below API 16 the cells get a transparent background instead.
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);

        for (int i = 0; i < 12; i++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_smp[i].setBackground(gradientDrawable);
            } else {
                tv_smp[i].setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Tap handler for one plan cell. touchPosition is the plan index, so a tap moves the cursor to
     * that cell, and later Enter and Backspace continue from that step.
     */
    public class MyTouchListener implements View.OnClickListener {
        int touchPosition;

        MyTouchListener(int gotPosition){
            this.touchPosition = gotPosition;
        }
        @Override
        public void onClick(View v) {
            // Remember the current cell so cellUpdater can strip its marker.
            oldPosition = position;

            if (actionMode == 0) {
                position = positionPlanAct_0[touchPosition];
            } else {
                position = positionPlanAct_1[touchPosition];
            }

            // Keeps stepCounter matched to position. Rows hidden by viewUpdater are not shown by a
            // tap; only onEnter shows them.
            stepCounter = touchPosition;
            cellUpdater();
        }
    }


    /**
     * Keypad handler: stores its button index in nowNumber and lets cellNumberUpdater type it into
     * the active cell.
     */
    public class MyClickListener implements View.OnClickListener{
        int number;

        MyClickListener(int number){
            this.number = number;
        }

        @Override
        public void onClick(View v) {
            nowNumber = number;
            // The active cell and the length limit are checked there, so this handler needs no
            // state of its own beyond the index.
            cellNumberUpdater();
        }
    }
}
