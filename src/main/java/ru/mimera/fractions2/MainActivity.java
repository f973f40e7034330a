/*
 * Main menu screen. onCreate loads labels, binds seven buttons, reads a preference flag that
 * decides whether tests and statistics are open or shown as locked, then calls ThemeUpdater.
 * ThemeUpdater reads the active theme from DB_settings, paints the background, title and buttons,
 * and caches the colours that dialogThemeUpdater later reuses for the "other apps" and "rate"
 * dialogs. The colour button, and the test and statistics buttons while locked, start activities
 * for a result. Any returning result re-applies the theme and recreates the activity, so onCreate
 * runs again and re-reads both the flag and the theme.
 */
package ru.mimera.fractions2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mimera.fractions2.Theory.Activity_theory_menu;
import ru.mimera.fractions2.Train.Activity_train_menu;

public class MainActivity extends Activity {

    /**
     * Indices follow resButton: 2 is tests, 3 is statistics, 5 is "other" and 6 is rate. The loops
     * hard-code 7, so both arrays must stay that length.
     */
    Button [] button = new Button[7];
    int [] resButton = {R.id.button, R.id.button2, R.id.button3, R.id.button4, R.id.button5, R.id.button16, R.id.button17};
    Context context;
    Intent intent;
    DB_settings dbs;
    ArrayList<HashMap<String, String>> colorConfig;
    GradientDrawable gradientDrawable;
    LinearLayout backLayout;
    ImageView colorButton;
    /**
     * Filled by ThemeUpdater only when an active theme exists; otherwise they keep their old
     * values, which are 0 on first launch.
     */
    int resTopColor, resBotColor, resTextColor;
    int line_width, corner_radius;
    TextView tvTitle;
    private SharedPreferences mSetting;
    /**
     * Read once in onCreate; it only changes after recreate() runs onCreate again.
     */
    boolean openedZone;
    final String APP_PREFERENCE = "mysetting";
    final String APP_PREFERENCE_CHECK = "check";

    //Диалоъ. Данные для диалоговых окон
    AlertDialog.Builder link_dialog;
    LayoutInflater inflater;
    View dialogView;
    Button dialogGo,  dialogCancel;
    TextView tvDialogTitle;
    String stGoTitle, stGo;
    String stCancel;
    String stRateTitle, stRate, stRateBut;
    String stOther;
    String stTest, stStat, stTestClosed, stStatClosed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        dbs = new DB_settings(context);

        stGoTitle = getString(R.string.dialog_advt_title);
        stGo = getString(R.string.dialog_advt_on);
        stRateTitle= getString(R.string.dialog_rate_title);
        stRate = getString(R.string.dialog_rate_on);
        stCancel = getString(R.string.cancel);
        // Html.fromHtml turns each numeric entity into a single character, which is placed on both
        // sides of the label.
        stOther = Html.fromHtml("&#128508;") + getString(R.string.other)
                + Html.fromHtml("&#128508;");
        stRateBut = Html.fromHtml("&#127775;") + stRate + Html.fromHtml(
                "&#127775;");
        stTest = getString(R.string.tests);
        stStat = getString(R.string.statistic);
        // Locked variants of the test and statistics labels, shown while openedZone is false.
        stTestClosed = Html.fromHtml("&#128274;") + stTest + Html.fromHtml(
                "&#128274;");
        stStatClosed = Html.fromHtml("&#128274;") + stStat + Html.fromHtml(
                "&#128274;");

        // Integer resources used as the stroke width and corner radius, in pixels, for every
        // themed drawable on this screen and its dialogs.
        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);


        backLayout = (LinearLayout) findViewById(R.id.backLayout_main);
        tvTitle = (TextView) findViewById(R.id.textView);

        for (int i =0; i< 7; i++) {
            button[i] = (Button) findViewById(resButton[i]);
        }

        button[5].setText(stOther);
        button[6].setText(stRateBut);
        colorButton = (ImageView) findViewById(R.id.imageView);

        // Mode 0 is MODE_PRIVATE. A missing key defaults to false, so a fresh install shows the
        // locked labels.
        mSetting = getSharedPreferences(APP_PREFERENCE, 0);
        openedZone = mSetting.getBoolean(APP_PREFERENCE_CHECK, false);
         if (openedZone){
             button[2].setText(stTest);
             button[3].setText(stStat);
         }else{
             button[2].setText(stTestClosed);
             button[3].setText(stStatClosed);
         }

        // Request code 1 routes the return through onActivityResult, which repaints and recreates
        // the screen.
        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, Activity_color_list.class);
                startActivityForResult(intent, 1);
            }
        });

        // Must run after the findViewById calls, because it writes to tvTitle, backLayout and the
        // buttons. It also sets colorConfig, which the dialog methods read.
        ThemeUpdater();
    }

    /**
     * Takes the first active theme and parses its stored text back into ARGB ints. If no theme is
     * active, nothing is repainted and the layout's own colours remain.
     */
    public void ThemeUpdater(){
        colorConfig = dbs.getColorConfig();
        if(colorConfig.size()>0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get(
                    "CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get(
                    "CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get(
                    "CONFIG_COLOR_TEXT"));
            tvTitle.setTextColor(resTextColor);
            // The background runs top to bottom, while the buttons below use BOTTOM_TOP, so the
            // buttons show the same two colours inverted.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});

            // View.setBackground needs API 16 (JELLY_BEAN); older devices get a flat colour
            // instead of the gradient.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }

            for (int i =0; i< 7; i++) {
                 // A fresh drawable for each button, each with a stroke in the text colour and
                 // rounded corners.
                 gradientDrawable = new GradientDrawable(
                         GradientDrawable.Orientation.BOTTOM_TOP,
                        new int[]{resTopColor, resBotColor});
                gradientDrawable.setStroke(line_width, resTextColor);
                 gradientDrawable.setCornerRadius(corner_radius);
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                     button[i].setBackground(gradientDrawable);
                 } else {
                     button[i].setBackgroundColor(resBotColor);
                 }
                 button[i].setTextColor(resTextColor);
            }
        }
    }

    public void onClickLearn(View view) {
        intent = new Intent(context, Activity_theory_menu.class);
        startActivity(intent);
    }

    public void onClickTrain(View view) {
        intent = new Intent(context, Activity_train_menu.class);
        startActivity(intent);
    }

    /**
     * When locked, this opens the purchase menu for a result. On return, recreate() re-reads the
     * preference, so the unlocked labels appear if that flag has been set.
     */
    public void onClickTest(View view) {
       if (openedZone){
          intent = new Intent(context, Activity_test_players_list.class);
          startActivity(intent);
       } else{
           intent = new Intent(context, Activity_bill_menu.class);
           startActivityForResult(intent, 1);
       }

    }

    public void onClickStat(View view) {
        if (openedZone){
            intent = new Intent(context, Activity_stat_players_list.class);
            startActivity(intent);
        } else {
            intent = new Intent(context, Activity_bill_menu.class);
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Ends the whole process rather than only finishing this activity.
     */
    public void onClickExit(View view) {
        System.exit(0);
    }

    /**
     * Inflates the shared dialog_link layout, sets the "other apps" texts, themes it when a theme
     * is active, and shows it. The go button opens a store page through ACTION_VIEW; either button
     * then cancels the dialog.
     */
    public void onClickOthers(View view) {
        link_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_link, null);
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogGo = (Button) dialogView.findViewById(R.id.button14);
        dialogCancel = (Button) dialogView.findViewById(R.id.button13);
        tvDialogTitle.setText(stGoTitle);
        dialogGo.setText(stGo);
        // colorConfig is never null here because ThemeUpdater assigned it in onCreate.
        if(colorConfig.size()>0)
            dialogThemeUpdater();
        link_dialog.setView(dialogView);
        link_dialog.setCancelable(true);
        final AlertDialog dialog01 = link_dialog.create();
        dialog01.show();

        dialogGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri address = Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&hl=ru");
                Intent openlinkIntent = new Intent(Intent.ACTION_VIEW,address);
                startActivity(openlinkIntent);
                dialog01.cancel();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog01.cancel();
            }
        });
    }

    /**
     * Same dialog layout and flow as onClickOthers, but with the rate texts. The go button opens
     * this app's store listing through ACTION_VIEW.
     */
    public void onClickRate(View view) {
        link_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_link, null);
        tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogGo = (Button) dialogView.findViewById(R.id.button14);
        dialogCancel = (Button) dialogView.findViewById(R.id.button13);
        tvDialogTitle.setText(stRateTitle);
        dialogGo.setText(stRate);
        if(colorConfig.size()>0)
            dialogThemeUpdater();

        link_dialog.setView(dialogView);
        link_dialog.setCancelable(true);
        final AlertDialog dialog02 = link_dialog.create();
        dialog02.show();

        dialogGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse("market://details?id=ru.mimera.fractions2"));
                startActivity(i);
                dialog02.cancel();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog02.cancel();
            }
        });
    }

    /**
     * Callers must first assign dialogView, tvDialogTitle, dialogGo and dialogCancel, and
     * ThemeUpdater must already have cached the colours. The dialog body uses a top-to-bottom
     * gradient, and both buttons share one bottom-to-top drawable.
     */
    public void dialogThemeUpdater(){
        tvDialogTitle.setTextColor(resTextColor);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {
                resTopColor, resBotColor });
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if(colorConfig.size()>0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogView.setBackground(gradientDrawable);
            } else {
                dialogView.setBackgroundColor(resBotColor);
            }
        }

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[] {
                resTopColor, resBotColor });
        gradientDrawable.setStroke(line_width, resTextColor);
        gradientDrawable.setCornerRadius(corner_radius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogGo.setBackground(gradientDrawable);
            dialogCancel.setBackground(gradientDrawable);
        }else {
            dialogGo.setBackgroundColor(resBotColor);
            dialogCancel.setBackgroundColor(resBotColor);
        }
        dialogGo.setTextColor(resTextColor);
        dialogCancel.setTextColor(resTextColor);
    }

    /**
     * Request and result codes are ignored, so any return from a started activity repaints and
     * then calls recreate(). recreate() destroys and rebuilds this activity, which runs onCreate
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        ThemeUpdater();
        recreate();
    }
}
