/*
 * Shows a themed menu of four test buttons for the record chosen by the MAIN_ID extra, with that
 * record's COLUMN_CHARNAME as the subtitle. ThemeUpdater colors the background, the back button
 * and the test buttons from the first row of the color config. Each onStartNN handler launches a
 * different test activity and passes it the same MAIN_ID and a mode value from 0 to 3.
 */
package ru.mimera.fractions2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mimera.fractions2.Test.Activity_test_play_a;
import ru.mimera.fractions2.Test.Activity_test_play_b;
import ru.mimera.fractions2.Test.Activity_test_play_c;
import ru.mimera.fractions2.Test.Activity_test_play_d;

public class Activity_test_menu extends Activity {
    Context context;
    DB_settings dbs;

    DB_chars db_chars;

    LinearLayout backLayout;
    TextView tvTitle;
    TextView tvSubTitle;
    Button btBack;
    /**
     * button[i] is looked up from resButton[i], so both arrays must keep the same four-entry
     * order.
     */
    Button[] button = new Button[4];
    int[] resButton = new int[]{R.id.button1, R.id.button2, R.id.button3, R.id.button4};

    int gotId;

    Intent intent;

    GradientDrawable gradientDrawable;
    int line_width, corner_radius;
    int resTopColor, resBotColor, resTextColor;
    ArrayList<HashMap<String, String>> colorConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_menu);

        context = this;
        dbs = new DB_settings(context);

        db_chars = new DB_chars(context);

        intent = getIntent();
        // Falls back to id 0 when the intent carries no MAIN_ID. The same value is passed on to
        // every test screen.
        gotId = intent.getIntExtra("MAIN_ID", 0);

        line_width = getResources().getInteger(R.integer.line_width);
        corner_radius = getResources().getInteger(R.integer.corner_radius);

        backLayout = (LinearLayout) findViewById(R.id.backLayout_menu);
        tvTitle = (TextView) findViewById(R.id.id_tv_title);
        tvSubTitle = (TextView) findViewById(R.id.id_tv_title_name);
        btBack = (Button) findViewById(R.id.button);
        for (int i = 0; i < 4; i++) {
            button[i] = (Button) findViewById(resButton[i]);
        }

        tvTitle.setText(getString(R.string.tests));

        tvSubTitle.setText(db_chars.getChar(gotId).get("COLUMN_CHARNAME"));

        ThemeUpdater();

    }

    public void ThemeUpdater() {

        colorConfig = dbs.getColorConfig();

        // With no config row, all views keep the colors from their layout.
        if (colorConfig.size() > 0) {

            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            } else {
                backLayout.setBackgroundColor(resTopColor);
            }

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(line_width, resTextColor);
            gradientDrawable.setCornerRadius(corner_radius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
            } else {
                btBack.setBackgroundColor(resBotColor);
            }
            btBack.setTextColor(resTextColor);

            // Each button gets its own drawable instance, since one GradientDrawable shared
            // between views would share its bounds.
            for (int i = 0; i < 4; i++) {
                gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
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

    /**
     * Passes mode 0, and the other handlers pass 1, 2 and 3 in button order. The test activity
     * receives the id through MAIN_ID, so this screen stays on the back stack underneath.
     */
    public void onStart00(View v) {
        intent = new Intent(context, Activity_test_play_a.class);
        intent.putExtra("MAIN_ID", gotId);
        intent.putExtra("mode", 0);
        startActivity(intent);
    }

    public void onStart01(View v) {
        intent = new Intent(context, Activity_test_play_b.class);
        intent.putExtra("MAIN_ID", gotId);
        intent.putExtra("mode", 1);
        startActivity(intent);
    }

    public void onStart02(View v) {
        intent = new Intent(context, Activity_test_play_c.class);
        intent.putExtra("MAIN_ID", gotId);
        intent.putExtra("mode", 2);
        startActivity(intent);
    }

    public void onStart03(View v) {
        intent = new Intent(context, Activity_test_play_d.class);
        intent.putExtra("MAIN_ID", gotId);
        intent.putExtra("mode", 3);
        startActivity(intent);
    }



    /**
     * Closes only this menu and returns to the screen that opened it.
     */
    public void onBack(View v) {
        finish();
    }

}
