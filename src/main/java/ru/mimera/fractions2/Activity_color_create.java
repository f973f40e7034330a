/*
 * Lets the user enter a theme name and six colour strings, checks them with the platform colour
 * parser, stores the result through DB_settings and returns RESULT_OK to the caller. onCreate
 * finds the views and opens the settings store before it calls ThemeUpdater, which needs both dbc
 * and the title and buttons already bound. The screen paints itself with the stored
 * configuration's colours, or with built-in greens and black text when the store returns none.
 */
package ru.mimera.fractions2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Creates a colour theme: a name and six colours typed as #RRGGBB, in the order
 * DB_settings.createColorConfig takes them (top, text, bottom, neutral, good, bad marker).
 */
public class Activity_color_create extends Activity {

    RelativeLayout backLayout;
    TextView tvTitle;
    EditText etName;
    /**
     * Filled in onCreate from resColors, index by index; field i supplies data[i] on save.
     */
    EditText[] etColors = new EditText[6];
    int[] resColors = {R.id.editText_color_00, R.id.editText_color_01, R.id.editText_color_02,
            R.id.editText_color_03, R.id.editText_color_04, R.id.editText_color_05};
    Button btSave, btBack;

    String stEmpty, stNoColor;

    Context context;
    DB_settings dbc;
    ArrayList<HashMap<String, String>> colorConfig;
    GradientDrawable gradientDrawable;

    /**
     * ARGB colours set by ThemeUpdater and read only inside it.
     */
    int resTopColor, resBotColor, resTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_create);

        // connect object with ID
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_color_create);
        tvTitle = (TextView) findViewById(R.id.textView_color_create);
        etName = (EditText) findViewById(R.id.editText);
        for (int i = 0; i < 6; i++) {
            etColors[i] = (EditText) findViewById(resColors[i]);
        }
        btSave = (Button) findViewById(R.id.button_color_create_save);
        btBack = (Button) findViewById(R.id.button_color_create_back);

        // Connection to DB
        context = this;
        dbc = new DB_settings(context);

        stEmpty = getString(R.string.empty);
        stNoColor = getString(R.string.no_color);

        // Update themes
        ThemeUpdater();
    }

    /**
     * Save button function: an empty name or a field that holds no colour gets an error,
     * otherwise the theme is stored and the screen closes.
     *
     * @param view
     */
    public void onSave(View view) {
        // Checks stop at the first problem: the name first, then the colour fields from index 0
        // up, and only the first failing field gets an error, so nothing is written unless all six
        // parse.
        String stName = etName.getText().toString();
        if (stName.equals("")) {
            etName.setError(stEmpty);
            return;
        }
        int[] data = new int[6];
        for (int i = 0; i < 6; i++) {
            try {
                // Surrounding spaces are trimmed first; "#0000FF" becomes 0xFF0000FF with full
                // alpha, while text the parser cannot read throws IllegalArgumentException.
                data[i] = Color.parseColor(etColors[i].getText().toString().trim());
            } catch (IllegalArgumentException e) {
                etColors[i].setError(stNoColor);
                return;
            }
        }
        dbc.createColorConfig(stName, data);
        // The theme list treats RESULT_OK as the signal to reload its rows.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Back button function
     *
     * @param view
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * This function update theme
     */
    public void ThemeUpdater() {
        // Read color theme from sql database
        colorConfig = dbc.getColorConfig();
        // Only the first stored entry is read; its values are decimal strings of ARGB ints, hence
        // parseInt.
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
        } else {
            resTopColor = getResources().getColor(R.color.green_stat);
            resTextColor = Color.BLACK;
            resBotColor = getResources().getColor(R.color.green_light);
        }
        // Write text color
        tvTitle.setTextColor(resTextColor);
        btSave.setTextColor(resTextColor);
        btBack.setTextColor(resTextColor);
        // Change background
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resTopColor, resBotColor});
        // setBackground exists from API 16 on; below that the layout keeps its own background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) backLayout.setBackground(gradientDrawable);
        // Change buttons
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(2, resTextColor);
        gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btSave.setBackground(gradientDrawable);
            btBack.setBackground(gradientDrawable);
        }
    }
}
