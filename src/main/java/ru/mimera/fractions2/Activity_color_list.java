/*
 * Shows the built-in basic theme and every stored color theme as a list, and lets the user choose,
 * delete or add one. ThemeUpdater holds it together: it reads the active theme from DB_settings
 * and paints the screen with it. It then rebuilds colorConfigList with a synthetic basic entry at
 * index 0 followed by the stored rows, and installs a fresh MyBaseAdapter. Each click, delete or
 * return from Activity_color_create changes the database first and then calls ThemeUpdater, so the
 * screen and list always reflect the current rows.
 */
package ru.mimera.fractions2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_color_list extends Activity {


    Intent intent;
    ListView lv;

    TextView tvTitle;
    Button btApl, btCrt, btBack;

    String stTitle, stApply, stCrtNew, stGroundTheme, stNoDelBasicTheme, stDelete, langMode;

    Context context;
    DB_settings dbc;
    /**
     * colorConfig holds the active-theme query result. colorConfigList backs the adapter, so its
     * indexes equal ListView positions.
     */
    ArrayList<HashMap<String, String>> colorConfig, colorConfigList;
    /**
     * itemGradientDrawable is written by MyBaseAdapter.getView, not by this class directly.
     */
    GradientDrawable gradientDrawable, itemGradientDrawable;
    RelativeLayout backLayout;
    HashMap<String, String> hm;

    MyBaseAdapter adapter;

    int resTopColor, resBotColor, resTextColor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_list);

        // connect object with ID
        backLayout = (RelativeLayout) findViewById(R.id.backLayout_color_list);
        tvTitle = (TextView) findViewById(R.id.textView_color_list77);
        lv = (ListView) findViewById(R.id.listView_color_list5);
        btApl = (Button) findViewById(R.id.button_color_list49);
        btCrt = (Button) findViewById(R.id.button_color_list50);
        btBack = (Button) findViewById(R.id.button_color_list59);

        // Connection to DB
        context = this;
        dbc = new DB_settings(context);

        // Get title of ground them from resours
        stGroundTheme = getString(R.string.Basic_theme);
        stNoDelBasicTheme = getString(R.string.no_del_base_theme);
        stDelete = getString(R.string.del);

        // Update themes
        ThemeUpdater();

        // List item events
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the synthetic basic entry, which has no database row. Instead of
                // selecting an id, it clears the status.
                if (position == 0) {
                    dbc.cleanColorConfigStatus();
                } else {
                    // The click position indexes colorConfigList directly, since the adapter shows
                    // that same list in order.
                    dbc.updateColorConfigStatus(colorConfigList.get(position).get("CONFIG_COLOR_ID"));
                }
                ThemeUpdater();
            }
        });

        // make context menu
        registerForContextMenu(lv);

    }

    /**
     * Back button function
     *
     * @param view
     */
    public void onBack(View view) {
        ThemeUpdater();
        finish();
    }

    /**
     * Make context menu
     *
     * @param menu
     * @param view
     * @param menuInfo
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);
        // Item id 100 is the one onContextItemSelected handles as delete.
        menu.add(0, 100, 0, stDelete);
    }

    /**
     * to work out the context menu
     *
     * @param item
     * @return
     */

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // The cast holds because only the ListView was registered for a context menu, and it
        // supplies AdapterContextMenuInfo.
        AdapterView.AdapterContextMenuInfo acmi =
                (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        String mainId = colorConfigList.get(acmi.position).get("CONFIG_COLOR_ID");
        switch (item.getItemId()) {
            case 100:
                // The basic entry carries the id "no_id" and cannot be deleted, so only a toast is
                // shown.
                if (mainId.equals("no_id")) {
                    Toast.makeText(context, stNoDelBasicTheme, Toast.LENGTH_SHORT).show();
                } else {
                    dbc.dellColorConfig(mainId);
                    // Rebuilding the list shifts later positions down by one, keeping indexes
                    // aligned with the remaining rows.
                    ThemeUpdater();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Result of create activity
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any return from the create screen reloads, whatever the request and result codes, so a
        // new theme shows up.
        ThemeUpdater();
    }

    /**
     * Apply button function
     *
     * @param view
     */
    public void onApply(View view) {
        ThemeUpdater();
        finish();
    }

    /**
     * Create button function
     *
     * @param view
     */
    public void onCreate(View view) {
        // This overload takes a View and acts as the create button's handler. It is separate from
        // the lifecycle onCreate(Bundle).
        intent = new Intent(context, Activity_color_create.class);
        startActivityForResult(intent, 1);
    }

    /**
     * This function update theme
     */
    public void ThemeUpdater() {
        // Read color theme from sql database
        colorConfig = dbc.getColorConfig();
        // The first row returned is treated as the active theme. Colors are stored as decimal
        // strings of ARGB ints, so a non-numeric value makes parseInt throw.
        if (colorConfig.size() > 0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
        } else {
            // These fallback colors match the basic entry built below, so both show the same
            // theme.
            resTopColor = getResources().getColor(R.color.green_stat);
            resTextColor = Color.BLACK;
            resBotColor = getResources().getColor(R.color.green_light);
        }
        // Write text color
        tvTitle.setTextColor(resTextColor);
        btApl.setTextColor(resTextColor);
        btCrt.setTextColor(resTextColor);
        btBack.setTextColor(resTextColor);
        // Change background
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{resTopColor, resBotColor});
        // setBackground needs API 16. On older versions the layout's default background remains.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) backLayout.setBackground(gradientDrawable);
        // Change green button
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(2, resTextColor);
        gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // btApl and btCrt share one drawable instance, while btBack gets its own below.
            btApl.setBackground(gradientDrawable);
            btCrt.setBackground(gradientDrawable);
        }
        // Change top button
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
                new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(2, resTextColor);
        gradientDrawable.setCornerRadius(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) btBack.setBackground(gradientDrawable);

        // Read colors from DB
        colorConfigList = new ArrayList<>();
        hm = new HashMap<>();

        // Add ground theme
        hm.put("CONFIG_COLOR_ID", "no_id");
        hm.put("CONFIG_COLOR_NAME", stGroundTheme);
        // Resource colors are stored as strings so getView can parse this entry just like database
        // rows.
        hm.put("CONFIG_COLOR_TOP", String.valueOf(getResources().getColor(R.color.green_stat)));
        hm.put("CONFIG_COLOR_TEXT", String.valueOf(Color.BLACK));
        hm.put("CONFIG_COLOR_BOTTOM", String.valueOf(getResources().getColor(R.color.green_light)));
        colorConfigList.add(hm);
        // Add other theme
        colorConfigList.addAll(dbc.readColorConfigs());

        // Create adapter
        adapter = new MyBaseAdapter(colorConfigList);
        lv.setAdapter(adapter);
    }

    /**
     * List adapter
     */
    class MyBaseAdapter extends BaseAdapter {

        TextView tvName;
        ArrayList<HashMap<String, String>> data;
        View row;
        LayoutInflater adapterInflater;
        /**
         * These fields shadow the activity's colors, so binding a row never overwrites the active
         * theme values.
         */
        int resTopColor, resBotColor, resTextColor;
        GradientDrawable gradientDrawable;

        public MyBaseAdapter(ArrayList<HashMap<String, String>> data) {
            this.data = data;
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return data.get(position);
        }

        /**
         * The id is just the position, matching how the click and context handlers index
         * colorConfigList.
         */
        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View contentView, ViewGroup parent) {

            // A recycled row is reused when the ListView passes one. Otherwise a new one is
            // inflated.
            row = contentView;

            // if view empty - inflater it
            if (row == null) {
                adapterInflater = getLayoutInflater();
                // Passing false leaves attaching the row to the ListView itself.
                row = adapterInflater.inflate(R.layout.item_color, parent, false);
            }

            // Get text area
            tvName = (TextView) row.findViewById(R.id.textView82);

            // Colors
            resTopColor = Integer.parseInt(data.get(position).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(data.get(position).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(data.get(position).get("CONFIG_COLOR_TEXT"));
            // background line
            itemGradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{resTopColor, resBotColor});
            itemGradientDrawable.setCornerRadius(10);
            itemGradientDrawable.setStroke(2, resTextColor);
            // A fresh background is set on every bind, so a recycled row never keeps the previous
            // theme's drawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) row.setBackground(itemGradientDrawable);
            tvName.setTextColor(resTextColor);

            // Write name
            tvName.setText(data.get(position).get("CONFIG_COLOR_NAME"));

            return row;
        }
    }

}
