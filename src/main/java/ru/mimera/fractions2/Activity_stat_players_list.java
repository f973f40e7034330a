/*
 * Lists the stored players from DB_chars, with each row showing a name and either a test count
 * with good/bad progress or a no-tests message, all colored from the theme stored in DB_settings.
 * Tapping a row opens Activity_stat_show for that player, and any return from it re-reads the
 * list. A long press offers clearing a player's stats or deleting the player, each confirmed in a
 * themed dialog that calls DB_chars and then rebuilds the list. ThemeUpdater fills the shared
 * color fields and colorConfig that the dialogs and the adapter read, so it has to run before
 * updateList.
 */
package ru.mimera.fractions2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_stat_players_list extends Activity {
    Context context;
    DB_settings db_settings;
    DB_chars db_chars;

    ListView listView;
    TextView tvTitle, tvSubTitle;
    CharsAdapter adapter;

    Button btBack, btCreate;
    RelativeLayout backLayout;
    /**
     * Not assigned in this class, so the Java default false is what gets passed to
     * Activity_stat_show.
     */
    boolean modeTestStat;

    Intent intent;
    LayoutInflater inflater;
    View alertView;
    AlertDialog.Builder del_dialog;
    TextView tvDialogTitle;
    EditText etCreateChar;
    Button dialogSave, dialogCancel;

    /**
     * Set from the long-pressed row before a dialog opens; the confirm handlers read it later, so
     * it holds the row chosen most recently.
     */
    int mainId;
    /**
     * Rows from readChars, keyed by column name with all values as strings; the adapter wraps this
     * same list, so a list position indexes it directly.
     */
    ArrayList<HashMap<String, String>> charsList;
    ArrayList<HashMap<String, String>> colorConfig;
    GradientDrawable gradientDrawable;
    /**
     * The three colors are only set when a color config row exists; otherwise they keep the
     * default 0.
     */
    int resTopColor, resBotColor, resTextColor, lineWidth, cornerRadius;
    /**
     * Item ids for the long-press menu, matched in onContextItemSelected.
     */
    final int CNX_STAT_CLN = 100, CNX_DEL = 101;
    String stCleanStat, stClean, stCancel, stDel, stDelTitle, stNewChar, stCreate, stEmpty, stTestNumb,
            stProgress, stNoTests;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_players_list);

        context = this;
        db_settings = new DB_settings(context);
        db_chars = new DB_chars(context);

        stCleanStat = getString(R.string.clean_stat);
        stClean = getString(R.string.clean);
        stCancel = getString(R.string.cancel);
        stDel = getString(R.string.del);
        stDelTitle = getString(R.string.del_account);
        stNewChar = getString(R.string.new_player);
        stCreate = getString(R.string.save);
        stEmpty = getString(R.string.empty);
        stTestNumb = getString(R.string.test_passed);
        stProgress = getString(R.string.progress);
        stNoTests = getString(R.string.no_tests);

        lineWidth = getResources().getInteger(R.integer.line_width);
        cornerRadius = getResources().getInteger(R.integer.corner_radius);

        backLayout = (RelativeLayout) findViewById(R.id.backLayout_stat_charlist);
        listView = (ListView) findViewById(R.id.id_stat_listView);
        tvTitle = (TextView) findViewById(R.id.textView_stat_58);
        tvSubTitle = (TextView) findViewById(R.id.textView_stat_85);
        btBack = (Button) findViewById(R.id.button_stat_43);

        // Must come before updateList: getView reads colorConfig, which is still null until
        // ThemeUpdater has run.
        ThemeUpdater();

        updateList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent = new Intent(context, Activity_stat_show.class);
                // MAIN_ID is stored as text and is sent on as an int.
                intent.putExtra("MAIN_ID", Integer.parseInt(charsList.get(position).get("MAIN_ID")));
                intent.putExtra("mode", modeTestStat);
                // The result is ignored; onActivityResult refreshes on every return whatever the
                // codes.
                startActivityForResult(intent, 1);
            }
        });

        // A long press on a row shows the menu built in onCreateContextMenu and passes the row
        // position in its menu info.
        registerForContextMenu(listView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-reads every player so that changes made on the stats screen show up in names and
        // progress.
        updateList();
    }

    /**
     * Only the first config row is used, and its color strings are parsed as packed ARGB ints, so
     * "-16777216" gives opaque black.
     */
    public void ThemeUpdater() {
        colorConfig = db_settings.getColorConfig();
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));

            tvTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);

            // The screen gradient runs top color to bottom color, while the back button below uses
            // BOTTOM_TOP, so the button shows the same colors reversed against the background.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});

            // setBackground needs API 16; on older devices the layout keeps its default
            // background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            }

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth, resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
                btBack.setTextColor(resTextColor);
            }

        }
    }
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.add(0, CNX_STAT_CLN, 0, stCleanStat);
        menu.add(0, CNX_DEL, 0, stDel);
    }
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // acmi.position is the index of the long-pressed row, which matches its index in
        // charsList.
        AdapterView.AdapterContextMenuInfo acmi = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        mainId = Integer.parseInt(charsList.get(acmi.position).get("MAIN_ID"));
        switch (item.getItemId()) {
            case CNX_STAT_CLN:
                del_dialog = new AlertDialog.Builder(context);
                inflater = getLayoutInflater();
                alertView = inflater.inflate(R.layout.dialog_delete, null);
                tvDialogTitle = (TextView) alertView.findViewById(R.id.id_tv_dialog_title);
                dialogSave = (Button) alertView.findViewById(R.id.button14);
                dialogCancel = (Button) alertView.findViewById(R.id.button13);
                tvDialogTitle.setText(stCleanStat);
                dialogSave.setText(stClean);
                // dialogThemeUpdater styles the views assigned just above, so it must run after
                // these findViewById calls.
                if (colorConfig.size() > 0) { dialogThemeUpdater(); }
                del_dialog.setView(alertView);
                // Not cancelable, so the dialog closes only through its two buttons.
                del_dialog.setCancelable(false);
                final AlertDialog dialog01 = del_dialog.create();
                dialog01.show();
                // Listeners are attached after show; they still work because the dialog keeps
                // these same inflated views.
                dialogSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the stats first, then rebuilds the list so the row's summary
                        // changes to the no-tests text.
                        db_chars.cleanStats(mainId);
                        updateList();
                        dialog01.cancel();
                    }
                });
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog01.cancel();
                    }
                });
                break;
            case CNX_DEL:
                del_dialog = new AlertDialog.Builder(context);
                inflater = getLayoutInflater();
                alertView = inflater.inflate(R.layout.dialog_delete, null);
                tvDialogTitle = (TextView) alertView.findViewById(R.id.id_tv_dialog_title);
                dialogSave = (Button) alertView.findViewById(R.id.button14);
                dialogCancel = (Button) alertView.findViewById(R.id.button13);
                // Only the title changes here; the confirm button keeps the text from the dialog
                // layout.
                tvDialogTitle.setText(stDelTitle);
                if (colorConfig.size() > 0) { dialogThemeUpdater(); }
                del_dialog.setView(alertView);
                del_dialog.setCancelable(false);
                final AlertDialog dialog02 = del_dialog.create();
                dialog02.show();
                dialogSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        db_chars.delChar(mainId);
                        updateList();
                        dialog02.cancel();
                    }
                });
                dialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog02.cancel();
                    }
                });
                break;
        }
        return true;
    }
    /**
     * Colors the dialog built last in onContextItemSelected with the shared color fields: a
     * gradient panel, and the two buttons sharing one reversed gradient. Before API 16 it falls
     * back to a flat fill in the bottom color.
     */
    public void dialogThemeUpdater() {
        tvDialogTitle.setTextColor(resTextColor);
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {resTopColor, resBotColor});
        gradientDrawable.setStroke(lineWidth , resTextColor);
        gradientDrawable.setCornerRadius(cornerRadius);

        if (colorConfig.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                alertView.setBackground(gradientDrawable);
            } else {
                alertView.setBackgroundColor(resBotColor);
            }
        }
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[] {resTopColor, resBotColor});
        gradientDrawable.setStroke(lineWidth , resTextColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogSave.setBackground(gradientDrawable);
            dialogCancel.setBackground(gradientDrawable);
        } else {
            dialogSave.setBackgroundColor(resBotColor);
            dialogCancel.setBackgroundColor(resBotColor);
        }
        dialogSave.setTextColor(resTextColor);
        dialogCancel.setTextColor(resTextColor);
    }
    /**
     * Bound from the layout to the back button; closing returns to the calling screen.
     */
    public void onBack(View v) { finish(); }
    /**
     * Builds a new adapter over a fresh read each time instead of updating the old one, so
     * charsList and the adapter always hold the same list.
     */
    public void updateList() {
        charsList = db_chars.readChars();
        adapter = new CharsAdapter(charsList);
        listView.setAdapter(adapter);
    }
    /**
     * Binds each map in the list to an item_char row and styles the row with the activity's color
     * fields and gradientDrawable.
     */
    class CharsAdapter extends BaseAdapter {
        ArrayList<HashMap<String, String>> charsListAdapter, testsListAdapter;
        LayoutInflater adapterInflater;
        View row;
        TextView tvName, tvSubmit;
        String stTvSubmit;
        int resls, vols, mainId;

        public CharsAdapter(ArrayList<HashMap<String, String>> list) { charsListAdapter = list; }
        @Override
        public int getCount() { return charsListAdapter.size(); }
        /**
         * Returns the position rather than the row map; callers look rows up in charsList
         * themselves.
         */
        @Override
        public Object getItem(int position) { return position; }
        @Override
        public long getItemId(int position) { return position; }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when the ListView supplies one and inflates only when none is
            // given.
            row = convertView;
            if (convertView == null) {
                adapterInflater = getLayoutInflater();
                row = adapterInflater.inflate(R.layout.item_char, parent, false);
            }
            tvName = (TextView) row.findViewById(R.id.textView61);
            tvSubmit = (TextView) row.findViewById(R.id.textView62);

            mainId = Integer.parseInt(charsListAdapter.get(position).get("MAIN_ID"));

            if (charsListAdapter.size() > 0) {
                tvName.setText(charsListAdapter.get(position).get("COLUMN_CHARNAME"));
                // With TESTNUMS "3", GOOD "5" and BAD "2" the text becomes stTestNumb + " 3, " +
                // stProgress + " 5 / 2"; a count of 0 shows stNoTests.
                if (Integer.parseInt(charsListAdapter.get(position).get("COLUMN_CHARNAME_TESTNUMS")) > 0) {
                    stTvSubmit = stTestNumb + " " + charsListAdapter.get(position).get("COLUMN_CHARNAME_TESTNUMS") + ", "
                            + stProgress + " " + charsListAdapter.get(position).get("COLUMN_CHARNAME_GOOD_PROGRESS")
                            + " / " + charsListAdapter.get(position).get("COLUMN_CHARNAME_BAD_PROGRESS");
                    tvSubmit.setText(stTvSubmit);
                } else { tvSubmit.setText(stNoTests); }
            }

            // Each row gets its own drawable, since one Drawable instance should not be set as the
            // background of several views.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                    new int[] {resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth , resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);

            // With no stored config, rows keep the background and text colors from the item
            // layout.
            if (colorConfig.size() > 0) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    row.setBackground(gradientDrawable);
                }
                tvName.setTextColor(resTextColor);
                tvSubmit.setTextColor(resTextColor);
            }

            return row;
        }
    }
}
