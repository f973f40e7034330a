/*
 * Shows the players stored in DB_chars as a list and themes the screen with colours from the first
 * DB_settings config row. Tapping a row opens Activity_test_menu for that player; a long press
 * offers statistics or deletion; a dialog adds a new player. ThemeUpdater loads the colour fields
 * that dialogThemeUpdater and the adapter reuse later, so it runs before any dialog or row is
 * drawn. updateList reloads charsList and rebuilds the adapter after each create, delete or
 * returning activity, so list positions always index the same charsList the context menu reads.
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

public class Activity_test_players_list extends Activity {

    Context context;
    Button btBack,btCreate,dialogSave,dialogCancel;
    DB_settings db_settings;
    DB_chars db_chars;
    RelativeLayout backLayout;
    View alertView;
    GradientDrawable gradientDrawable;
    ArrayList<HashMap<String, String>> colorConfig,charsList;
    Intent intent;
    AlertDialog.Builder createDialog,del_dialog;
    EditText etCreateChar;
    String stNewChar,stCreate,stEmpty, stTestNumb, stProgress,stStat,stDel,stCancel,stDelTitle,stNoTests;
    LayoutInflater inflater;
    TextView tvTitle,tvSubTitle,tvDialogTitle;
    ListView listView;
    boolean modeTestStat;
    /**
     * Stroke width for every themed border, in pixels as GradientDrawable.setStroke takes it.
     */
    final int lineWidth = 2;
    /**
     * Corner radius in pixels for buttons, dialogs and rows.
     */
    final int cornerRadius = 10;
    CharsAdapter adapter;
    /**
     * mainId holds the database _id of the player picked in the context menu; the delete dialog's
     * save listener reads it when clicked.
     */
    int resTextColor,resTopColor,resBotColor,mainId;
    /**
     * Item ids of the two context menu entries, matched again in onContextItemSelected.
     */
    final int CNX_STAT=100, CNX_DEL=101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_playes_list);

        context=this;
        db_settings=new DB_settings(context);
        db_chars=new DB_chars(context);
        backLayout=(RelativeLayout) findViewById(R.id.backLayout_test_charlist);

        listView=(ListView) findViewById(R.id.id_test_listView);

        tvTitle=(TextView)findViewById(R.id.textView_test_58);
        tvSubTitle=(TextView)findViewById(R.id.textView_test_85);

        btBack=(Button)findViewById(R.id.button_test_43);
        btCreate =(Button)findViewById(R.id.id_btn_test_newPly);

        stStat=getString(R.string.statistic);
        stCancel=getString(R.string.cancel);
        stDel=getString(R.string.del);
        stDelTitle=getString(R.string.del_account);
        stNewChar=getString(R.string.new_player);
        stCreate=getString(R.string.save);
        stEmpty=getString(R.string.empty);
        stTestNumb=getString(R.string.test_passed);
        stProgress=getString(R.string.progress);
        stNoTests=getString(R.string.no_tests);
        ThemeUpdater();

        updateList();
        // Makes a long press on a list row open the menu built in onCreateContextMenu.
        registerForContextMenu(listView);
    }
    /**
     * Colours are stored as integer strings and parsed here; only the first config row is used.
     * With no config row, only the text colour gets a fallback and the gradient colours stay 0.
     * setBackground exists only from API 16 (Jelly Bean), so older devices keep the layout's
     * backgrounds.
     */
    public void ThemeUpdater(){
        //Config_updater
        colorConfig= db_settings.getColorConfig();
        if(colorConfig.size()>0) {
            resTopColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TOP"));
            resBotColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_BOTTOM"));
            resTextColor = Integer.parseInt(colorConfig.get(0).get("CONFIG_COLOR_TEXT"));
            tvTitle.setTextColor(resTextColor);
            tvSubTitle.setTextColor(resTextColor);

            // Screen gradient runs top to bottom, while the buttons below use BOTTOM_TOP, so their
            // shading runs the other way.
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{resTopColor, resBotColor});
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                backLayout.setBackground(gradientDrawable);
            }

            //back_button
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth, resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btBack.setBackground(gradientDrawable);
                btBack.setTextColor(resTextColor);
            }

            //create_button
            gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
            gradientDrawable.setStroke(lineWidth, resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                btCreate.setBackground(gradientDrawable);
                btCreate.setTextColor(resTextColor);
            }
        }else {
            // Black is still used for the name field in the create dialog when no theme is saved.
            resTextColor=Color.BLACK;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateList();
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.add(0,CNX_STAT,0,stStat);
        menu.add(0,CNX_DEL,0,stDel);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // info.position is the adapter row index, which equals the charsList index because the
        // adapter wraps that same list.
        AdapterView.AdapterContextMenuInfo info=(AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        mainId=Integer.parseInt(charsList.get(info.position).get("MAIN_ID"));
        switch (item.getItemId()){
            case CNX_STAT:
                intent=new Intent(context,Activity_stat_show.class);
                intent.putExtra("MAIN_ID",mainId);
                startActivity(intent);
                break;
            case CNX_DEL:
                del_dialog=new AlertDialog.Builder(context);
                inflater=getLayoutInflater();
                alertView=inflater.inflate(R.layout.dialog_delete,null);
                tvDialogTitle = (TextView) alertView.findViewById(R.id.id_tv_dialog_title);
                dialogSave=(Button) alertView.findViewById(R.id.button14);
                dialogCancel=(Button) alertView.findViewById(R.id.button13);
                tvDialogTitle.setText(stDelTitle);
                // The dialog is themed only when a config row exists, since dialogThemeUpdater
                // needs the colours read from it.
                if(colorConfig.size()>0) {
                    dialogThemeUpdater();
                }
                del_dialog.setView(alertView);
                // Not cancelable, so the back key cannot close it; only the two buttons dismiss
                // it.
                del_dialog.setCancelable(false);
                final AlertDialog dialog01 = del_dialog.create();
                dialog01.show();

                dialogSave.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // delChar removes the player and all stats rows linked to its id before
                        // the list is reloaded.
                        db_chars.delChar(mainId);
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
        }
        return true;
    }

    public void onBack(View v){
        finish();
    }

    /**
     * The click listener reads charsList at click time, so after a reload it uses the new list
     * rather than the one seen when the listener was made.
     */
    public void updateList(){
        charsList=db_chars.readChars();
        adapter=new CharsAdapter(charsList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                intent=new Intent(context,Activity_test_menu.class);
                intent.putExtra("MAIN_ID",Integer.parseInt(charsList.get(position).get("MAIN_ID")));
                // Request code 1 is not checked in onActivityResult; any return reloads the list.
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * Builds the new-player dialog; it is cancelable, so back closes it without saving.
     */
    public void onListClick(View v){
        createDialog=new AlertDialog.Builder(context);
        inflater=getLayoutInflater();
        alertView=inflater.inflate(R.layout.dialog_create_char,null);
        etCreateChar =(EditText)alertView.findViewById(R.id.editText);
        // Set even without a theme, using the black fallback from ThemeUpdater.
        etCreateChar.setTextColor(resTextColor);
        tvDialogTitle = (TextView) alertView.findViewById(R.id.id_tv_dialog_title);
        dialogSave=(Button) alertView.findViewById(R.id.button14);
        dialogCancel=(Button) alertView.findViewById(R.id.button13);
        if(colorConfig.size()>0) {
            dialogThemeUpdater();
        }

        createDialog.setView(alertView);
        createDialog.setCancelable(true);
        final AlertDialog dialog01 = createDialog.create();
        dialog01.show();

        dialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String stGotName= etCreateChar.getText().toString();
                // An empty name shows the error and keeps the dialog open; the text is not
                // trimmed, so a name of only spaces is saved.
                if(stGotName.equals("")){
                etCreateChar.setError(stEmpty);
            }else{
                db_chars.createChar(stGotName);
                updateList();
                dialog01.cancel();
            }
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
     * Themes whatever dialog was last inflated into alertView, tvDialogTitle, dialogSave and
     * dialogCancel, so callers must assign those fields first. Below API 16 the backgrounds fall
     * back to the solid bottom colour.
     */
    public void dialogThemeUpdater(){
        //theme update
        tvDialogTitle.setTextColor(resTextColor);
        gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,new int[]{resTopColor,resBotColor});
        gradientDrawable.setStroke(lineWidth,resTextColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        if(colorConfig.size()>0) {
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                alertView.setBackground(gradientDrawable);
            }else {
                alertView.setBackgroundColor(resBotColor);
            }
        }
        //dialog_button_OK, _button_cancel
        gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{resTopColor, resBotColor});
        gradientDrawable.setStroke(lineWidth, resTextColor);
        gradientDrawable.setCornerRadius(cornerRadius);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dialogSave.setBackground(gradientDrawable);
            dialogCancel.setBackground(gradientDrawable);
        }else{
            dialogSave.setBackgroundColor(resBotColor);
            dialogCancel.setBackgroundColor(resBotColor);
        }
        dialogSave.setTextColor(resTextColor);
        dialogCancel.setTextColor(resTextColor);
    }

    /**
     * Adapter over the list passed in; getItem and getItemId both return the position, so rows are
     * identified by index, not by database id.
     */
    class CharsAdapter extends BaseAdapter {
        LayoutInflater adapterInflater;
        View row;
        TextView tvName,tvSubmit;
        ArrayList<HashMap<String,String>> charsListAdapter,testsListAdapter;
        int vols,resls,mainId;
        String stTvSubmit;

        public  CharsAdapter(ArrayList<HashMap<String, String>> data){
            charsListAdapter=data;

        }

        @Override
        public int getCount() {
            return charsListAdapter.size();
        }



        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused, and item_char is inflated only when none is
            // offered.
            row=convertView;
            if(convertView==null){
                adapterInflater = getLayoutInflater();
                row=adapterInflater.inflate(R.layout.item_char,parent,false);
            }
            tvName=(TextView) row.findViewById(R.id.textView61);
            tvSubmit=(TextView) row.findViewById(R.id.textView62);
            mainId=Integer.parseInt(charsListAdapter.get(position).get("MAIN_ID"));

            if(charsListAdapter.size()>0){
                tvName.setText(charsListAdapter.get(position).get("COLUMN_CHARNAME"));
                // Counters are text and are parsed here. Example: testnums "3", good "5", bad "2"
                // gives the passed-tests label, then "3, ", the progress label, then "5 / 2";
                // testnums "0" shows the no-tests text instead.
                if(Integer.parseInt(charsListAdapter.get(position).get("COLUMN_CHARNAME_TESTNUMS"))>0) {
                    stTvSubmit =stTestNumb+" "+charsListAdapter.get(position).get("COLUMN_CHARNAME_TESTNUMS")+", "
                            +stProgress+" "+charsListAdapter.get(position).get("COLUMN_CHARNAME_GOOD_PROGRESS")+" / "+charsListAdapter.get(position).get("COLUMN_CHARNAME_BAD_PROGRESS");
                    tvSubmit.setText(stTvSubmit);
                }else {
                    tvSubmit.setText(stNoTests);
                }

            }
            //theme update
            gradientDrawable=new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[]{resTopColor,resBotColor});
            gradientDrawable.setStroke(lineWidth,resTextColor);
            gradientDrawable.setCornerRadius(cornerRadius);
            if(colorConfig.size()>0) {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    row.setBackground(gradientDrawable);
                }
                tvName.setTextColor(resTextColor);
                tvSubmit.setTextColor(resTextColor);
            }

            return row;
        }
    }
}
