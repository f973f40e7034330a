/*
 * Runs a fraction-reduction test: mathBlacksmith builds a fraction such as 12/28, and the user
 * must type its lowest terms (3/7) into two "?" cells shown by viewUpdater. Keypad buttons write
 * into the active cell through cellNumberUpdater. onEnter, onBackSpace and taps on cells move a
 * one-character cursor marker (stParagraph) along the cells listed in positionPlanAct, sharing the
 * state in position, oldPosition and stepCounter. onOk compares the two answer cells with the
 * expected pair, dbWriter records the outcome, and a result dialog then starts a new task or
 * closes the screen. ThemeUpdater must run after the views are bound and before cells or dialogs
 * are drawn, because they read its colours and colorConfig.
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

public class Activity_test_play_c extends Activity {

    Button btBack, btShow, btCancel, btOk, btExit, btMsgOk;
    Button btBackspace, btEnter;
    ImageView sideButton;
    /**
     * Index 0–9 are the digit buttons and 10–14 the sign buttons, in resBtManage order; each
     * button's MyClickListener hands that index to cellNumberUpdater as nowNumber.
     */
    Button[] btManage = new Button[15];
    /**
     * Row 0 always stays visible; viewUpdater hides rows 1–3, and onEnter shows them again one at
     * a time as the cursor reaches steps 3, 4 and 5.
     */
    LinearLayout[] lyt_mng = new LinearLayout[4];
    int[] res_lyt_mng = {
            R.id.id_lyt_mng_00, R.id.id_lyt_mng_01,
            R.id.id_lyt_mng_02, R.id.id_lyt_mng_03
    };
    TextView tvTitle, tvSubTitle, tvMiddleTitle, dialogSubTitle, dialogTitle;
    GradientDrawable gradientDrawable;
    RelativeLayout backLayout;
    MyClickListener[] myClickListeners = new MyClickListener[15];
    /**
     * Recreated by every viewUpdater call, one listener per entry of positionPlanAct, so that
     * tapping a cell maps it back to its step index.
     */
    MyTouchListener[] myTouchListener;

    DB_settings dbs;
    DB_chars db_chars;
    HashMap<String, String> hm;
    int resTextColor = Color.BLACK;
    ArrayList<HashMap<String, String>> colorConfig;
    int resTopColor, resBotColor, res_Mrk_Ntl_Color, res_Mrk_Bd_Color, res_Mrk_Gd_Color;
    /**
     * 0 selects the right-hand landscape layout and 1 the left-hand one; it is only read from
     * settings in landscape, so in portrait it keeps its default of 0.
     */
    int sideMode;

    Context context;
    AlertDialog.Builder ask_dialog;
    LayoutInflater inflater;
    Intent intent;
    AlertDialog showDialog, showSubDialog;
    AlertDialog.Builder ok_dialog;
    LinearLayout lytDialogWrong;

    View dialogView;

    /**
     * Read from integer resources in onCreate before ThemeUpdater runs, since every stroked
     * background built later uses these sizes.
     */
    int line_width, corner_radius, cell_width, cell_radius;
    int[] res_stSubTitles = {
            R.string.theory_a_simple, R.string.theory_b_transform,
            R.string.theory_c_proper, R.string.theory_d_compare
    };

    /**
     * Id of the character record whose statistics dbWriter updates; it is 0 when the intent
     * carries no MAIN_ID.
     */
    int gotId;
    String stGotId ;
    /**
     * Used to index res_stSubTitles in onCreate and stored by dbWriter as task_type; it must be
     * 0–3 for that lookup, and defaults to 2.
     */
    int mode_pos;
    String stOk, stQst, stParagraph, stEndLine, stNoLines,
            stAskFinish, stRight, stWrong, stShow, stExit, stNewTask, stKg;
    String stTheory, stCollect, stAnswer, stAnswerTemp, stAnswerNum, stAnswerDnm,
            stFullAnswer, stCellCounter;
    String answerValue, gotAnswerValue;

    Random random;
    boolean mode_side, oldNumber;
    int now_index;
    int statCharNumbOfTests, statCharGoodProgress, statCharBadProgress;
    int statTypeGoodProgress, statTypeBadProgress;

    /**
     * These are static, so they survive a recreate; viewUpdater resets both, and an oldPosition of
     * -1 tells cellUpdater there is no earlier cursor to remove.
     */
    static int oldPosition, position;//для перемещения из ячейки в ячейку
    int stepCounter = 0;// счётчик шагов
    /**
     * Highest step index; 5 is the last index of positionPlanAct, which keeps
     * positionPlanAct[stepCounter] in range.
     */
    int stepVolume;// объём шагов
    /**
     * A cell holds at most 24 characters, not counting the cursor marker.
     */
    int cellCounter, cellVolume = 12*2;//счётчик знаков и объём ячейки
    int actionMode=0;
    /**
     * 1 followed by primes: denominators come only from the primes, and numerators come from
     * smaller entries, so the expected answer is always in lowest terms.
     */
    int[] resSimples ={1,2,3,5,7,11};// примеры для тренировки
    int up_numenator, up_denominators;// определяем слогаемые или множители и результат
    int numenator, denominators, pattern;// звенья числителя, знаменателя и образец
    int got_numenator, got_denominators;// что ввёл пользователь
    /**
     * Indices 0–1 hold the unreduced fraction that is shown, and 2–3 the expected reduced one;
     * viewUpdater and the result dialog read it.
     */
    int[] res_result;//результат в массиве
    /**
     * Index of the last keypad button pressed: 0–9 is appended as a digit, and 10–14 selects
     * signPlan[nowNumber-10].
     */
    int nowNumber;
    boolean rightAnswer,rightNumber;

    /**
     * Cells 0–1 show the given fraction, and 2–3 take the answer that onOk scores. Cells 4–7 are
     * further cells the cursor can visit, and 8–11 are hidden in onCreate.
     */
    TextView[] tv_smp= new TextView[12];
    int[] res_tv_smp={
            R.id.id_tv_01,R.id.id_tv_02,
            R.id.id_tv_05,R.id.id_tv_06,R.id.id_tv_08,
            R.id.id_tv_09,R.id.id_tv_10,R.id.id_tv_11,
            R.id.id_tv_00,R.id.id_tv_03,R.id.id_tv_04,
            R.id.id_tv_07

    };
    TextView[] tvLines=new TextView[2];
    int[] resTvLines={
            R.id.id_s_00,R.id.id_s_01
    };
    TextView[] tvSigns=new TextView[3];
    int[] resTvSigns={
            R.id.id_sa_00,R.id.id_sa_01,R.id.id_sa_02
    };
    int[] resBtManage={
            R.id.id_test_but_manage_00,
            R.id.id_test_but_manage_01,R.id.id_test_but_manage_02,
            R.id.id_test_but_manage_03,R.id.id_test_but_manage_04,
            R.id.id_test_but_manage_05,R.id.id_test_but_manage_06,
            R.id.id_test_but_manage_07,R.id.id_test_but_manage_08,
            R.id.id_test_but_manage_09,R.id.id_test_but_sign_00,
            R.id.id_test_but_sign_01,R.id.id_test_but_sign_02,
            R.id.id_test_but_sign_03,R.id.id_test_but_sign_04
    };
    /**
     * Texts for keypad buttons 10–14, looked up by nowNumber-10.
     */
    String [] signPlan={"+","-","x","/","="};
    /**
     * Maps each step index to a tv_smp cell (step 0 is cell 2, step 5 is cell 7); onEnter and
     * onBackSpace walk the cells in this order.
     */
    int[] positionPlanAct={2,3,4,5,6,7};

    boolean openAnswer=false;

    /**
     * Result dialog cells: 0–1 are the given fraction, 2–3 the expected answer, 4–5 the given
     * fraction again and 6–7 the user's entry; 8–15 are hidden.
     */
    TextView[] tv_dialog_smp=new TextView[16];
    int[] res_tv_dialog_smp={
            R.id.id_tv_01,R.id.id_tv_02,
            R.id.id_tv_05,R.id.id_tv_06,
            R.id.id_tv_09,R.id.id_tv_10,
            R.id.id_tv_13,R.id.id_tv_14,
            R.id.id_tv_00,R.id.id_tv_03,
            R.id.id_tv_04,R.id.id_tv_07,
            R.id.id_tv_08,R.id.id_tv_11,
            R.id.id_tv_12,R.id.id_tv_15
    };
    TextView[] tvDialogLines=new TextView[4];
    int[] resTvDialogLines={
            R.id.id_s_00,R.id.id_s_01,
            R.id.id_s_02,R.id.id_s_03
    };
    TextView[] tvDialogSigns=new TextView[6];
    int[] resTvDialogSigns={
            R.id.id_sa_00,R.id.id_sa_01,
            R.id.id_sa_02,R.id.id_sa_03,
            R.id.id_sa_04,R.id.id_sa_05
    };


    /**
     * Binds the views, reads the task mode and character id from the intent, loads strings, then
     * themes the screen and draws the first task. The order matters because ThemeUpdater styles
     * the views found here, and viewUpdater's cell borders need the colour that ThemeUpdater sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        dbs = new DB_settings(context);
        db_chars = new DB_chars(context);
        // Portrait has a single layout; in landscape the saved side setting chooses the right-hand
        // or left-hand variant.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.activity_test_play_port_00);
        } else {
            sideMode = dbs.getFieldSide();
            if (sideMode==0) {
                setContentView(R.layout.activity_test_play_land_right_00);}
            else{setContentView(R.layout.activity_test_play_land_left_00);}
        }
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_train_play);
        tvTitle = (TextView) findViewById(R.id.id_train_play_tvTitle);
        tvMiddleTitle=(TextView) findViewById(R.id.id_tvTitleSign);
        tvSubTitle = (TextView) findViewById(R.id.id_train_play_tvSubTitle);
        btBack = (Button) findViewById(R.id.id_play_train_butBack);
        sideButton = (ImageView)findViewById(R.id.id_play_train_butLandSide);
        final Activity contextActivity=this;
        sideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between 0 and 1 (abs(1-0)=1, abs(1-1)=0). The value is saved before
                // recreate so that the new instance loads the other landscape layout.
                sideMode=Math.abs(1-sideMode);
                dbs.updateFieldSide(sideMode);
                contextActivity.recreate();

            }
        });
        for(int i=0;i<4;i++){
            lyt_mng[i]= (LinearLayout) findViewById(res_lyt_mng[i]);
        }
        for(int i=0;i<12;i++){
            tv_smp[i]= (TextView) findViewById(res_tv_smp[i]);
        }
        // Only the first eight cells take part in this task; the rest are hidden.
        for(int i=8;i<12;i++){
            tv_smp[i].setVisibility(View.GONE);
        }
        for(int i=0;i<2;i++){
            tvLines[i]=(TextView) findViewById(resTvLines[i]);
        }
        for(int i=0;i<3;i++){
            tvSigns[i]=(TextView) findViewById(resTvSigns[i]);
        }
        // Only the middle sign is shown, as an "=" between the given fraction and the answer.
        tvSigns[0].setVisibility(View.GONE);
        tvSigns[1].setText("=");
        tvSigns[2].setVisibility(View.GONE);
        // Every button gets its own listener carrying its index, which becomes nowNumber on a
        // press.
        for (int i = 0; i < 15; i++) {
            btManage[i] = (Button) findViewById(resBtManage[i]);
            myClickListeners[i] = new MyClickListener(i);
            btManage[i].setOnClickListener(myClickListeners[i]);
        }
        btBackspace=(Button) findViewById(R.id.id_bt_test_backspace);
        btEnter=(Button) findViewById(R.id.id_bt_test_enter);
        btOk=(Button)findViewById(R.id.id_bt_test_ok);

        intent = getIntent();//принимаем данные
        gotId = intent.getIntExtra("MAIN_ID", 0);
        stGotId=String.valueOf(gotId);
        mode_pos = intent.getIntExtra("mode", 2);

        // This subtitle is replaced a few lines below by stTheory, so the screen always shows the
        // theory_c_proper text, but mode_pos still has to be a valid index here.
        tvSubTitle.setText(getString(res_stSubTitles[mode_pos]));

        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);
        cell_width = getResources().getInteger(R.integer.cell_width);
        cell_radius = getResources().getInteger(R.integer.cell_radius);

        stOk=getString(R.string.ok);
        stQst=getString(R.string.question);
        stParagraph=getString(R.string.paragraph);
        stEndLine=getString(R.string.end_line);
        stNoLines=getString(R.string.no_lines);
        stAskFinish = getString(R.string.task_finish);
        stRight = getString(R.string.right_answer);
        stWrong = getString(R.string.wrong_answer);
        stShow = getString(R.string.show);
        stExit = getString(R.string.exit);
        stNewTask = getString(R.string.new_task);

        stTheory=getString(R.string.theory_c_proper);
        tvSubTitle.setText(stTheory);

        // ThemeUpdater has to come first, because viewUpdater's cellBigCleaner strokes the cells
        // with resTextColor.
        ThemeUpdater();
        viewUpdater();
    }

    /**
     * Takes the colours from the first row of the settings colour table and paints the background
     * gradient, buttons, fraction bars and text. When the table is empty, it only sets default
     * text and marker colours and leaves the layout backgrounds as they are.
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
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});
            // View.setBackground needs API 16 (JELLY_BEAN); older devices fall back to a flat
            // colour.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }
            // Buttons use the reversed gradient with an outline and rounded corners in the text
            // colour.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            // These three buttons share one drawable instance, and the 15 keypad buttons below
            // share another.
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

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            for (int i = 0; i < 15; i++) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btManage[i].setBackground(gradientDrawable);
                } else {
                    btManage[i].setBackgroundColor(resBotColor);
                }
                btManage[i].setTextColor(resTextColor);
            }
            // Each fraction bar gets the text colour as its background, so it shows as a solid
            // line.
            for(int i=0;i<2;i++){
                tvLines[i].setTextColor(resTextColor);
                tvLines[i].setBackgroundColor(resTextColor);
            }
            for(int i=0;i<3;i++){
                tvSigns[i].setTextColor(resTextColor);
            }

            for(int i=0;i<12;i++){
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
     * Asks before leaving: the confirm button (button14) finishes the activity, and the other
     * button (button13) only closes the dialog. It reads colorConfig, so ThemeUpdater must have
     * run first.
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
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        // The dialog is tinted only when colours were loaded; otherwise it keeps the layout's own
        // background.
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
            btShow.setBackground(gradientDrawable);
        } else {
            btShow.setBackgroundColor(resBotColor);
        }
        btShow.setTextColor(resTextColor);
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
     * Draws a new task into the fields and res_result. For example, nextInt(5)+1 = 4 gives
     * denominators 7, the loop may settle on numenator 3, and nextInt(4)+2 = 4 gives pattern 4, so
     * the user sees 12/28 and must answer 3/7.
     */
    public void mathBlacksmith(){
        random=new Random();
        // The index is 1–5, so the denominator is one of 2, 3, 5, 7, 11 and never 1.
        denominators=resSimples[random.nextInt(5)+1];//знаменатель, не может быть первым простым!
        // Redraws until numenator < denominators; the loop always ends, because index 0 holds 1,
        // which is below every possible denominator.
        do {
            numenator = resSimples[random.nextInt(6)];
        } while (numenator>=denominators);
        // The pattern is 2–5, so the shown fraction never already equals the answer; the largest
        // values are 11·5 = 55.
        pattern = random.nextInt(4)+2;
        up_numenator=numenator*pattern;
        up_denominators=denominators*pattern;
        res_result=new int[4];
        res_result[0]=up_numenator;
        res_result[1]=up_denominators;
        res_result[2]=numenator;
        res_result[3]=denominators;
    }

    /**
     * Starts a fresh task: it clears and re-borders the cells, draws new numbers, puts the given
     * fraction in cells 0–1 and "?" in the answer cells, rebinds cell taps, and puts the cursor
     * back at step 0 (cell 2).
     */
    public void viewUpdater(){
        cellBigCleaner();// отчиска поля
        mathBlacksmith();
        int i;
        // Extra rows start hidden again, so onEnter can reveal them in order.
        for(i=1;i<4;i++){
            lyt_mng[i].setVisibility(View.GONE);
        }
        tv_smp[0].setText(String.valueOf(res_result[0]));
        tv_smp[1].setText(String.valueOf(res_result[1]));
        tv_smp[2].setText(("?"));
        tv_smp[3].setText(("?"));
        // Listener i receives step index i, and it sits on cell positionPlanAct[i].
        myTouchListener=new MyTouchListener[6];
        for (i = 0; i < 6; i++) {
            myTouchListener[i] = new MyTouchListener(i);
            tv_smp[positionPlanAct[i]].setOnClickListener(myTouchListener[i]);
        }
        stepVolume=5;// установка объёма шагов
        position=2;//номер ячейки, куда входит знак сначала
        stepCounter=0;
        oldPosition=-1;//присваивание прошлое значение -1, тем самым отменяет цикл увеличения положения
        cellUpdater();// установка курсора в первую ячейку
    }
    //перенос курсора в ячейку
    public  void cellUpdater(){
        // Moves the cursor marker by dropping the last character of the old cell and appending
        // stParagraph to the new one. Because exactly one character is dropped, the marker must be
        // one character long. The >0 test skips the removal when oldPosition is -1 after
        // viewUpdater.
        if(oldPosition>0){
            stCollect=tv_smp[oldPosition].getText().toString();
            stCollect=stCollect.substring(0,stCollect.length()-1);
            tv_smp[oldPosition].setText(stCollect);
        }
        stCollect=tv_smp[position].getText().toString();
        stCollect=stCollect+stParagraph;
        tv_smp[position].setText(stCollect);
    }
    //постановка цифры или знака в ячейку
    public void cellNumberUpdater(){
            // cellCounter is the active cell's length without the cursor.
            cellCounter=tv_smp[position].getText().length()-1;
            // At 24 characters the cell is full, and a toast with stEndLine appears instead of any
            // input. Example: a cell holding "?" plus the cursor loses the "?", button 5 makes it
            // "5" plus the cursor, and button 12 then makes it "5x".
            if(cellCounter<cellVolume){
                stCollect=tv_smp[position].getText().toString();
                stCollect=stCollect.substring(0,stCollect.length()-1);
                cellCounter=stCollect.length();//счётчик вводимых знаков
                // The "?" placeholder is replaced by the first input instead of staying in front
                // of it.
                if(stCollect.equals("?")){stCollect="";}
                if(nowNumber>=0&&nowNumber<10){
                    stCollect=stCollect+nowNumber+stParagraph;
                }
                else{stCollect=stCollect+signPlan[nowNumber-10]+stParagraph;}
                tv_smp[position].setText(stCollect);
                cellCounter++;
            }
            else{Toast.makeText(context,stEndLine,Toast.LENGTH_SHORT).show();}

    }

    //стереть цифры или знаки или ход назад, если длина строки становится равной 0
    public void onBackSpace(View v) {
        // Deletes the character before the cursor. A "?" counts as a character and is deleted like
        // a digit. On a cell holding only the cursor, it moves one step back instead: from step 3
        // (cell 5) the cursor goes to step 2 (cell 4). At step 0 it does nothing. Rows revealed by
        // onEnter stay visible.
        stCollect=tv_smp[position].getText().toString();
        stCollect=stCollect.substring(0,stCollect.length()-1);
        cellCounter=stCollect.length();
        if(cellCounter>0){
            cellCounter--;
            stCollect=stCollect.substring(0,cellCounter)+stParagraph;
            tv_smp[position].setText(stCollect);
        }
        else{
            if(stepCounter>0){
                // The cell now holds only the cursor, so stripping it leaves the cell empty before
                // the cursor moves back.
                stCollect=tv_smp[position].getText().toString();
                stCollect=stCollect.substring(0,stCollect.length()-1);
                tv_smp[position].setText(stCollect);
                stepCounter--;
                position=positionPlanAct[stepCounter];
                stCollect=tv_smp[position].getText().toString();
                // The counter now refers to the earlier cell, which the cursor re-enters after its
                // existing text.
                cellCounter=stCollect.length();
                tv_smp[position].setText(stCollect+stParagraph);
            }
        }
    }
    //переход к следующей ячейке
    public void onEnter(View v) {
        // Moves the cursor one step forward unless it is already at step 5. The current cell is
        // assumed to end in the cursor, which is stripped before moving.
        if(stepCounter<stepVolume){
            stCollect=tv_smp[position].getText().toString();
            stCollect=stCollect.substring(0,stCollect.length()-1);
            tv_smp[position].setText(stCollect);
            stepCounter++;
            position=positionPlanAct[stepCounter];
            // Steps 3, 4 and 5 reveal lyt_mng rows 1, 2 and 3.
            if(stepCounter>2){
                lyt_mng[stepCounter-2].setVisibility(View.VISIBLE);
            }
            stCollect=tv_smp[position].getText().toString();
            stCollect=stCollect+stParagraph;
            tv_smp[position].setText(stCollect);
        }
    }
    //проверка ответа и вывод результата
    public void onOk(View v) {
        // Only cells 2 and 3 are scored, and they must match the reduced pair exactly, so for
        // 12/28 an entry of 6/14 counts as wrong. Text with a sign, such as "3+", fails parsing
        // and becomes 0.
        stAnswerNum=tv_smp[2].getText().toString();
        stAnswerDnm=tv_smp[3].getText().toString();
        // The cursor may sit in either answer cell, so it is stripped only where it is present.
        if(stAnswerNum.endsWith(stParagraph)){
            stAnswerNum=stAnswerNum.substring(0,stAnswerNum.length()-1);
        }
        if(stAnswerDnm.endsWith(stParagraph)){
            stAnswerDnm=stAnswerDnm.substring(0,stAnswerDnm.length()-1);
        }
        // An untouched "?", an empty cell or text that is no number counts as 0, which never
        // equals an expected value, so it is scored wrong.
        if(stAnswerNum.equals("?")){got_numenator=0;}
        else{try{got_numenator=Integer.parseInt(stAnswerNum);}catch(NumberFormatException e){got_numenator=0;}}
        if(stAnswerDnm.equals("?")){got_denominators=0;}
        else{try{got_denominators=Integer.parseInt(stAnswerDnm);}catch(NumberFormatException e){got_denominators=0;}}
        // rightAnswer feeds both the result dialog and dbWriter.
        if(got_numenator==numenator&&got_denominators==denominators){
            rightAnswer=true;
        }
        else{
            rightAnswer=false;
        }

        // Confirmation dialog: its show button records the result and opens the result dialog,
        // while cancel returns to editing without recording anything.
        ask_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_delete, null);
        dialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogTitle.setTextColor(resTextColor);
        dialogTitle.setText(stAskFinish);
        btShow = (Button) dialogView.findViewById(R.id.button14);
        btShow.setText(stShow);
        btCancel = (Button) dialogView.findViewById(R.id.button13);
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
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
            btShow.setBackground(gradientDrawable);
        } else {
            btShow.setBackgroundColor(resBotColor);
        }
        btShow.setTextColor(resTextColor);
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
        ask_dialog.setView(dialogView);
        ask_dialog.setCancelable(true);
        btShow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Statistics are written only here, once per confirmed answer.
                dbWriter();
                showDialog.cancel();
                ok_dialog = new AlertDialog.Builder(context);
                inflater = getLayoutInflater();
                dialogView = inflater.inflate(R.layout.dialog_test_play_result, null);
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);
                gradientDrawable.setCornerRadius(corner_radius);
                if (colorConfig.size() > 0) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        dialogView.setBackground(gradientDrawable);
                    } else {
                        dialogView.setBackgroundColor(resBotColor);
                    }
                }
                // The result layout is inflated fresh on each call, so its views are looked up
                // again every time.
                for (int i = 0; i < 16; i++) {
                    tv_dialog_smp[i] = (TextView) dialogView.findViewById(res_tv_dialog_smp[i]);
                    tv_dialog_smp[i].setTextColor(resTextColor);
                }
                for (int i = 8; i < 16; i++) {
                    tv_dialog_smp[i].setVisibility(View.GONE);
                }
                for (int i = 0; i < 4; i++) {
                    tvDialogLines[i] = (TextView) dialogView.findViewById(resTvDialogLines[i]);
                    tvDialogLines[i].setTextColor(resTextColor);
                    tvDialogLines[i].setBackgroundColor(resTextColor);
                }
                for (int i = 0; i < 6; i++) {
                    tvDialogSigns[i] = (TextView) dialogView.findViewById(resTvDialogSigns[i]);
                    tvDialogSigns[i].setTextColor(resTextColor);
                }
                // Only signs 1 and 4 are shown, each as "=", one per row of fractions.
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
                // The first row pairs the given fraction with the expected answer, and the second
                // pairs it with what the user typed.
                tv_dialog_smp[0].setText(String.valueOf(res_result[0]));
                tv_dialog_smp[1].setText(String.valueOf(res_result[1]));
                tv_dialog_smp[2].setText(String.valueOf(res_result[2]));
                tv_dialog_smp[3].setText(String.valueOf(res_result[3]));
                tv_dialog_smp[4].setText(String.valueOf(res_result[0]));
                tv_dialog_smp[5].setText(String.valueOf(res_result[1]));
                // The raw text is shown instead of the parsed numbers, so a "?" or a sign appears
                // as it was entered.
                tv_dialog_smp[6].setText(stAnswerNum);
                tv_dialog_smp[7].setText(stAnswerDnm);
                // The block held in lytDialogWrong is shown only for a wrong answer.
                if (rightAnswer) {
                    dialogTitle.setText(stRight);
                    lytDialogWrong.setVisibility(View.GONE);
                } else {
                    dialogTitle.setText(stWrong);
                    lytDialogWrong.setVisibility(View.VISIBLE);
                }
                // From here on btOk refers to the dialog's new-task button, not the screen's OK
                // button.
                btOk = (Button) dialogView.findViewById(R.id.button14);
                btOk.setText(stNewTask);
                btExit = (Button) dialogView.findViewById(R.id.button13);
                btExit.setText(stExit);
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);
                gradientDrawable.setCornerRadius(corner_radius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btOk.setBackground(gradientDrawable);
                } else {
                    btOk.setBackgroundColor(resBotColor);
                }
                btOk.setTextColor(resTextColor);
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);
                gradientDrawable.setCornerRadius(corner_radius);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    btExit.setBackground(gradientDrawable);
                } else {
                    btExit.setBackgroundColor(resBotColor);
                }
                btExit.setTextColor(resTextColor);
                ok_dialog.setView(dialogView).create();
                // The dialog cannot be dismissed without a choice, so the user must start a new
                // task or leave.
                ok_dialog.setCancelable(false);
                btOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // viewUpdater clears the cells, draws new numbers and puts the cursor back
                        // at the first answer cell.
                        showSubDialog.cancel();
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
     * Reads the character's stored totals, adds one test and one good or bad mark according to
     * rightAnswer, and writes them back. For example, 4 tests, 3 good and 1 bad plus a right
     * answer give 5, 4 and 1. It then adds a per-task row to the character's stats.
     */
    public void dbWriter() {
        statCharNumbOfTests = Integer.parseInt(db_chars.getChar(gotId).get
                ("COLUMN_CHARNAME_TESTNUMS")) + 1;
        statCharGoodProgress = Integer.parseInt(db_chars.getChar(gotId).get
                ("COLUMN_CHARNAME_GOOD_PROGRESS"));
        statCharBadProgress = Integer.parseInt(db_chars.getChar(gotId).get
                ("COLUMN_CHARNAME_BAD_PROGRESS"));
        if (rightAnswer) {
            statCharGoodProgress = statCharGoodProgress + 1;
        } else {
            statCharBadProgress = statCharBadProgress + 1;
        }
        db_chars.updateChar(gotId, statCharNumbOfTests, statCharGoodProgress,
                statCharBadProgress);
        if (rightAnswer) {
            statTypeGoodProgress = 1;
            statTypeBadProgress = 0;
        } else {
            statTypeGoodProgress = 0;
            statTypeBadProgress = 1;
        }
        hm = new HashMap<>();
        // The time keeps only the hour, so every task from the same hour gets the same date text.
        hm.put("date", new SimpleDateFormat("dd.MM.yyyy (HH:00)").format(new Date()));
        // task_right and task_wrong are always 1/0 or 0/1 for a single task.
        hm.put("task_type", String.valueOf(mode_pos));
        hm.put("task_right", String.valueOf(statTypeGoodProgress));
        hm.put("task_wrong", String.valueOf(statTypeBadProgress));
        db_chars.addCharStats(stGotId, hm);
    }

    /**
     * Empties all 12 cells, hidden ones included, and gives each one border in the text colour
     * with no fill, all sharing one drawable. It needs ThemeUpdater to have set resTextColor.
     * Before API 16 the cells get a transparent background with no border.
     */
    public void cellBigCleaner(){
//очистка ячеек
        for (int j = 0; j < 12; j++) {
            tv_smp[j].setText("");
        }
        gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(cell_width, resTextColor);
        gradientDrawable.setCornerRadius(cell_radius);
        for (int j = 0; j < 12; j++) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tv_smp[j].setBackground(gradientDrawable);
            } else {
                tv_smp[j].setBackgroundColor(Color.TRANSPARENT);
            }
        }

    }

    /**
     * Keypad listener: each instance keeps its button index, so one class serves all 15 buttons.
     */
    public class MyClickListener implements View.OnClickListener {
        int number;

        MyClickListener(int number) {
            this.number = number;
        }
        @Override
        public void onClick(View v) {
            nowNumber=number;
            cellNumberUpdater();
        }
    }

    /**
     * Tapping a cell jumps the cursor there. touchPosition is the step index, so stepCounter is
     * set to it as well, and later Enter and Backspace presses continue from the tapped cell.
     */
    public class MyTouchListener implements View.OnClickListener {
        int touchPosition;
        MyTouchListener(int gotPosition){
            touchPosition=gotPosition;
        }
        @Override
        public void onClick(View v) {
            // The current cell becomes oldPosition so that cellUpdater strips the cursor from it
            // before drawing it in the tapped cell.
            oldPosition=position;
            position=positionPlanAct[touchPosition];
            stepCounter=touchPosition;
            cellUpdater();

        }
    }

}
