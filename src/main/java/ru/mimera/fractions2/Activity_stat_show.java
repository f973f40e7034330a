/*
 * Shows the saved test statistics for the record chosen by the MAIN_ID extra as an expandable
 * list, with one group per distinct date and one child row per task type used on that date.
 * onCreate loads the texts and theme colors through ThemeUpdater before it builds the list,
 * because updateList and the adapter's view methods read those fields. updateList turns the raw
 * rows from getCharStat into the group list and the per-date totals, then installs a new
 * MyExpandableAdapter. onStatClean asks for confirmation, clears the stats through cleanStats, and
 * rebuilds the list with updateList.
 */
package ru.mimera.fractions2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class Activity_stat_show extends Activity {
    Context context;
    DB_chars db_chars;
    DB_settings db_settings;
    int mainId;
    Intent intent;

    RelativeLayout backLayout;
    Button btBack, btClaen;
    ExpandableListView listView;
    MyExpandableAdapter adapter;
    TextView tvName, tvSubTitle;

    AlertDialog.Builder del_dialog;
    LayoutInflater inflater;
    View dialogView;
    TextView tvDialogTitle;
    Button dialogSave, dialogCancel;
    EditText etCreateChar;

    GradientDrawable gradientDrawable;
    int lineWidth;
    int cornerRadius;

    String stProgress;
    String stCancel;
    String stCleanStat;
    String stClean;
    String stTestNumb;

    int resTopColor;
    int resBotColor;
    int resTextColor;
    int res_Mrk_Bd_Color;

    String[] stSubTitles;
    /**
     * The order here maps task_type 0 to 3 onto sub-titles, and getChildView uses task_type
     * directly as an index into stSubTitles.
     */
    int[] resStSubTitles = {R.string.theory_a_simple, R.string.theory_b_transform, R.string.theory_c_proper, R.string.theory_d_compare};

    boolean modeTestStat;

    HashMap<String, String> hm;
    ArrayList<HashMap<String, String>> colorConfig, gotList, dateList, samplesList;
    ArrayList<ArrayList<HashMap<String, String>>> collectSamplesList, restoreSamplesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat_show);

        // The size of 4 must match resStSubTitles and the four per-type buckets summed in
        // updateList.
        stSubTitles = new String[4];
        context = this;
        db_settings = new DB_settings(context);
        db_chars = new DB_chars(context);

        backLayout = (RelativeLayout) findViewById(R.id.backLayout_stat_show_charlist);

        listView = (ExpandableListView) findViewById(R.id.expandableListView);

        tvName = (TextView) findViewById(R.id.textView_stat_show_58);
        tvSubTitle = (TextView) findViewById(R.id.textView_stat_show_85);

        btBack = (Button) findViewById(R.id.button_stat_show_43);

        btClaen = (Button) findViewById(R.id.button15);


        stTestNumb = this.getString(R.string.test_passed);
        stProgress = this.getString(R.string.progress);
        stCleanStat = this.getString(R.string.clean_stat);
        stClean = this.getString(R.string.clean);
        stCancel = this.getString(R.string.cancel);

        lineWidth = getResources().getInteger(R.integer.line_width);
        cornerRadius = getResources().getInteger(R.integer.corner_radius);

        intent = getIntent();
        // Falls back to id 0 when the launching intent carries no MAIN_ID.
        mainId = intent.getIntExtra("MAIN_ID", 0);

        tvName.setText(db_chars.getChar(mainId).get("COLUMN_CHARNAME"));

        for (int i = 0; i < stSubTitles.length; i++) {
            stSubTitles[i] = this.getString(resStSubTitles[i]);
        }

        // Theme fields must be set before updateList, because group and child views read
        // resTextColor and the gradient colors when they are drawn.
        ThemeUpdater();
        updateList();
    }

    public void onBack(View v) {
        finish();
    }

    public void ThemeUpdater() {
        colorConfig = db_settings.getColorConfig();

        // Only the first config row is used, and its values are stored as strings that parseInt
        // turns into ARGB ints. With no row, only the text and marker colors get defaults, while
        // resTopColor and resBotColor stay 0.
        if(colorConfig.size()>0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            res_Mrk_Bd_Color = Integer.parseInt(colorConfig.get(0).get("COLUMN_COLOR_BAD_MARKER"));

            tvName.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            // setBackground(Drawable) exists only from API 16. This screen background has no
            // older-API branch, so it keeps its layout background there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            }

            // Each view gets a fresh GradientDrawable because a drawable instance keeps its own
            // bounds and state, and sharing one between views would make them interfere.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth, resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
                btBack.setTextColor(resTextColor);
            }


            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth, resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btClaen.setBackground(gradientDrawable);
            } else {
                btClaen.setBackgroundColor(resBotColor);
            }
            btClaen.setTextColor(resTextColor);
        } else {
            resTextColor = Color.BLACK;
            res_Mrk_Bd_Color = Color.RED;
        }
    }

    /**
     * Builds a custom confirmation dialog each time it is called. colorConfig must already be
     * loaded by ThemeUpdater, or the size check fails.
     */
    public void onStatClean(View v) {
        del_dialog = new AlertDialog.Builder(context);
        inflater = getLayoutInflater();
        dialogView = inflater.inflate(R.layout.dialog_delete, null);

        tvDialogTitle = (TextView) dialogView.findViewById(R.id.id_tv_dialog_title);
        dialogSave = (Button) dialogView.findViewById(R.id.button14);
        dialogCancel = (Button) dialogView.findViewById(R.id.button13);

        dialogSave.setText(stClean);

        tvDialogTitle.setText(stCleanStat);
        tvDialogTitle.setTextColor(resTextColor);
        tvDialogTitle.setTextColor(resTextColor);

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(lineWidth, resTextColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        // The dialog background is themed only when a config row exists. The buttons below get a
        // gradient in every case, and that gradient is built from zero colors when no row exists.
        if (colorConfig.size() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                dialogView.setBackground(gradientDrawable);
            } else {
                dialogView.setBackgroundColor(resBotColor);
            }
        }

        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(lineWidth, resTextColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogSave.setBackground(gradientDrawable);
            // newDrawable() gives the cancel button its own copy of the same gradient, so the two
            // buttons do not share one drawable instance.
            dialogCancel.setBackground(gradientDrawable.getConstantState().newDrawable());
        } else {
            dialogSave.setBackgroundColor(resBotColor);
            dialogCancel.setBackgroundColor(resBotColor);
        }
        dialogSave.setTextColor(resTextColor);
        dialogCancel.setTextColor(resTextColor);

        del_dialog.setView(dialogView);

        // Back presses and outside touches do not close the dialog, so only the two buttons below
        // dismiss it.
        del_dialog.setCancelable(false);

        final AlertDialog dialog = del_dialog.create();

        dialog.show();

        // Listeners set after show() still work because they run only on a click. Save first
        // deletes the stats, then rebuilds the list so the emptied data shows at once, and only
        // then closes the dialog.
        dialogSave.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                db_chars.cleanStats(mainId);
                updateList();
                dialog.cancel();
            }
        });

        dialogCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });

    }

    /**
     * Each row from getCharStat is a string map with date, task_type, task_right and task_wrong.
     * With no rows, dateList stays empty and the list shows no groups.
     */
    public void updateList() {
        gotList = new ArrayList<>();
        gotList = db_chars.getCharStat(String.valueOf(mainId));

        dateList = new ArrayList<>();
        collectSamplesList = new ArrayList<>();

        if (gotList.size() > 0) {

            boolean check;

            // collect distinct dates as groups
            hm = new HashMap<>();
            hm.put("groupName", gotList.get(0).get("date"));
            dateList.add(hm);

            if (gotList.size() > 1) {
                for (int i = 1; i < gotList.size(); i++) {
                    check = true;
                    for (int ii = 0; ii < i; ii++) {
                        if (gotList.get(i).get("date").equals(gotList.get(ii).get("date"))) {
                            check = false;
                        }
                    }
                    if (check) {
                        hm = new HashMap<>();
                        hm.put("groupName", gotList.get(i).get("date"));
                        dateList.add(hm);
                    }
                }
            }

            // Splits the rows by group date, so collectSamplesList.get(i) holds every row whose
            // date equals dateList.get(i).
            for (int i = 0; i < dateList.size(); i++) {
                samplesList = new ArrayList<>();
                for (int ii = 0; ii < gotList.size(); ii++) {
                    if (dateList.get(i).get("groupName").equals(gotList.get(ii).get("date"))) {
                        hm = new HashMap<>();
                        hm.put("task_type", gotList.get(ii).get("task_type"));
                        hm.put("task_right", gotList.get(ii).get("task_right"));
                        hm.put("task_wrong", gotList.get(ii).get("task_wrong"));
                        samplesList.add(hm);
                    }
                }
                collectSamplesList.add(samplesList);
            }

            restoreSamplesList = new ArrayList<>();

            int tempGood[];
            int tempBad[];

            // sum right and wrong answers per task type for each date
            for (int i = 0; i < collectSamplesList.size(); i++) {

                tempGood = new int[4];
                tempGood[0] = 0;
                tempGood[1] = 0;
                tempGood[2] = 0;
                tempGood[3] = 0;

                tempBad = new int[4];
                tempBad[0] = 0;
                tempBad[1] = 0;
                tempBad[2] = 0;
                tempBad[3] = 0;

                for (int ii = 0; ii < collectSamplesList.get(i).size(); ii++){
                    tempGood[Integer.parseInt(collectSamplesList.get(i).get(ii).get("task_type"))] += Integer.parseInt(collectSamplesList.get(i).get(ii).get("task_right"));
                    tempBad[Integer.parseInt(collectSamplesList.get(i).get(ii).get("task_type"))] += Integer.parseInt(collectSamplesList.get(i).get(ii).get("task_wrong"));
                }

                samplesList = new ArrayList<>();
                for (int ii = 0; ii<4; ii++){
                    // A type with no right and no wrong answers gets no child row, so the number
                    // of children can differ from date to date.
                    if (tempGood[ii]>0||tempBad[ii]>0){
                        hm = new HashMap<>();
                        hm.put("task_type", String.valueOf(ii));
                        hm.put("task_right", String.valueOf(tempGood[ii]));
                        hm.put("task_wrong", String.valueOf(tempBad[ii]));
                        samplesList.add(hm);
                    }
                }
                // restoreSamplesList stays index-aligned with dateList, which the adapter needs
                // because group i's children are found at index i.
                restoreSamplesList.add(samplesList);
            }

        }

        // gotList is passed along unsummed so that group headers can count individual tests. The
        // "Sample" child mapping is never drawn, because getChildView builds its own view.
        adapter = new MyExpandableAdapter(
                this,
                dateList,
                android.R.layout.simple_expandable_list_item_1,
                new String[]{"groupName"},
                new int[]{android.R.id.text1},
                restoreSamplesList,
                android.R.layout.simple_list_item_1,
                new String[]{"Sample"}, new int[]{android.R.id.text1}, gotList
        );
        listView.setAdapter(adapter);
        // Scrolls toward the end of the list, past the last group.
        listView.smoothScrollToPosition(dateList.size());

    }

    /**
     * Both view methods are overridden, while the superclass still supplies the group and child
     * counts from groupData and childData. The view and text fields only hold the views built by
     * the most recent call.
     */
    class MyExpandableAdapter extends SimpleExpandableListAdapter {

        ArrayList<HashMap<String, String>> mainList, gotGroups;
        ArrayList<ArrayList<HashMap<String, String>>> gotChildren;

        LinearLayout back_childLayout, wrongAnswerLayout;
        TextView tvGroup, tvChild, tvSubChild;

        LayoutInflater childInflater, groupInflater;
        View childView, groupView;


        public MyExpandableAdapter(Context context, ArrayList<HashMap<String, String>> groupData, int groupLayout, String[] groupFrom, int[] groupTo, ArrayList<ArrayList<HashMap<String, String>>> childData, int childLayout, String[] childFrom, int[] childTo, ArrayList<HashMap<String, String>> mainList) {
            super(context, groupData, groupLayout, groupFrom, groupTo, childData, childLayout, childFrom, childTo);
            this.mainList = mainList;
            this.gotGroups = groupData;
            this.gotChildren = childData;
        }

        /**
         * The header counts every raw row whose date equals this group's name as one test. A row
         * counts as good only when task_wrong is exactly "0". For example, rows with task_wrong
         * "0", "2" and "0" give "date, <test_passed> 3, <progress> 2 / 1".
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            groupView = convertView;

            // A recycled convertView is reused, so a new view is inflated only when the list has
            // none to hand over.
            if (convertView == null) {
                groupInflater = getLayoutInflater();
                groupView = groupInflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
            }

            tvGroup = (TextView) groupView.findViewById(android.R.id.text1);

            int counter = 0;
            int goodCounter = 0;
            int badCounter = 0;

            for (int i=0; i<mainList.size(); i++){
                if (gotGroups.get(groupPosition).get("groupName").equals(mainList.get(i).get("date"))){
                    counter++;
                    if (mainList.get(i).get("task_wrong").equals("0")) {
                        goodCounter++;
                    } else {
                        badCounter++;
                    }
                }
            }

            String subNumTests = gotGroups.get(groupPosition).get("groupName") + ", " + stTestNumb + " " + counter + ", " + stProgress + " " + goodCounter + " / " + badCounter;
            tvGroup.setText(subNumTests);
            tvGroup.setTextColor(resTextColor);

            return groupView;
        }

        /**
         * Children come from the summed per-type list, not from the raw rows, so one row shows the
         * totals for one task type on that date.
         */
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            childView = convertView;

            if (convertView == null) {
                childInflater = getLayoutInflater();
                childView = childInflater.inflate(R.layout.item_char, parent, false);
            }

            back_childLayout = (LinearLayout) childView.findViewById(R.id.id_child_back_layout);
            tvChild = (TextView) childView.findViewById(R.id.textView61);
            tvSubChild = (TextView) childView.findViewById(R.id.textView62);

            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth, resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                back_childLayout.setBackground(gradientDrawable);
            } else {
                back_childLayout.setBackgroundColor(resTopColor);
            }

            tvChild.setTextColor(resTextColor);
            tvSubChild.setTextColor(resTextColor);

            // task_type picks the localized title by index, so a value outside 0 to 3 fails here.
            tvChild.setText(stSubTitles[Integer.parseInt(gotChildren.get(groupPosition).get(childPosition).get("task_type"))]);


            // Shown as right / wrong totals, for example "5 / 1".
            tvSubChild.setText(gotChildren.get(groupPosition).get(childPosition).get("task_right") + " / " + gotChildren.get(groupPosition).get(childPosition).get("task_wrong"));

            return childView;
        }

    }

}
