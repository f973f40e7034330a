/*
 * SQLite helper that stores colour themes and one integer "field side" setting. onCreate builds
 * two tables and seeds the field-side table with a single row holding 0. getFieldSide and
 * updateFieldSide both depend on that row being at cursor position 0. Each colour row keeps six
 * colour ints as text plus a status of "0" or "1". Status "1" marks the active theme:
 * updateColorConfigStatus sets one row to "1" and all others to "0", and getColorConfig returns
 * only the "1" rows. All methods work through the shared cursor, cv and sqldb fields, so each call
 * overwrites what the previous call left there.
 */
package ru.mimera.fractions2;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

import java.util.ArrayList;
import java.util.HashMap;

public class DB_settings extends SQLiteOpenHelper implements BaseColumns {

    private static final String DB_FILE = "settings.db";
    private static final int DB_VERSION = 1;
    public static final String TABLE_NAME_CONFIG_COLOR = "configtablecolor";
    public static final String TABLE_NAME_CONFIG_FIELDSIDE = "configfieldside";
    public static final String COLUMN_CONFIG_FIELDSIDE = "fieldside";
    public static final String COLUMN_COLOR_STATUS = "colorstatus";
    public static final String COLUMN_COLOR_NAME = "colorsname";
    public static final String COLUMN_COLOR_TOP = "colortop";
    public static final String COLUMN_COLOR_BOTTOM = "colorbottom";
    public static final String COLUMN_COLOR_TEXT = "colortext";
    public static final String COLUMN_COLOR_NEUTRAL_MARKER = "colorneutralmarker";
    public static final String COLUMN_COLOR_GOOD_MARKER = "colorgoodmarker";
    public static final String COLUMN_COLOR_BAD_MARKER = "colorbadmarker";

    /**
     * Column order matters because the read methods fetch by index: 0 _ID, 1 name, 2 status, 3
     * top, 4 text, 5 bottom, 6 neutral, 7 good, 8 bad. Text comes before bottom here, even though
     * bottom is declared before text in the constants.
     */
    private static final String DB_CREATE_SCRIPT_CONFIG_COLOR = "create table "
            + TABLE_NAME_CONFIG_COLOR + " (" +_ID + " integer primary key " +
            "autoincrement, " + COLUMN_COLOR_NAME + " text not null, " +
            COLUMN_COLOR_STATUS + " text, " + COLUMN_COLOR_TOP + " text, " +
            COLUMN_COLOR_TEXT + " text, " + COLUMN_COLOR_BOTTOM + " text, " +
            COLUMN_COLOR_NEUTRAL_MARKER + " text, " +
            COLUMN_COLOR_GOOD_MARKER + " text, " +
            COLUMN_COLOR_BAD_MARKER + " text" + ");";

    /**
     * This table is only ever read and updated at its first row, so it is meant to hold exactly
     * the one row seeded in onCreate.
     */
    private static final String DB_CREATE_SCRIPT_CONFIG_FIELDSIDE = "create table "
            + TABLE_NAME_CONFIG_FIELDSIDE + " (" +_ID + " integer primary key " +
            "autoincrement, " + COLUMN_CONFIG_FIELDSIDE + " integer not null);";


    /**
     * Scratch fields shared by every method; they hold no state that carries meaning between
     * calls.
     */
    Cursor cursor;
    ContentValues cv;
    SQLiteDatabase sqldb;
    String subId;
    ArrayList<HashMap<String, String>> data;
    HashMap<String, String> hm;

    public DB_settings(Context context) {
        super(context, DB_FILE, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the database file is first created, so these tables and the seed
        // row are made once per install.
        db.execSQL(DB_CREATE_SCRIPT_CONFIG_COLOR);
        db.execSQL(DB_CREATE_SCRIPT_CONFIG_FIELDSIDE);

        cv = new ContentValues();
        // The seed value 0 gives getFieldSide a row to read on a fresh install; without it,
        // moveToPosition(0) would find nothing.
        cv.put(COLUMN_CONFIG_FIELDSIDE, 0);
        db.insert(TABLE_NAME_CONFIG_FIELDSIDE, null, cv);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * data must hold at least six ints in the order top, text, bottom, neutral, good, bad, or an
     * ArrayIndexOutOfBoundsException is thrown. The ints land in text columns, so -16777216 is
     * stored as "-16777216", and MainActivity parses it back with Integer.parseInt. New themes
     * start inactive with status "0".
     */
    public void createColorConfig (String name, int [] data){
        sqldb = this.getWritableDatabase();
        cv = new ContentValues();
        cv.put(COLUMN_COLOR_NAME, name);
        cv.put(COLUMN_COLOR_STATUS, "0");
        cv.put(COLUMN_COLOR_TOP, data[0]);
        cv.put(COLUMN_COLOR_TEXT, data[1]);
        cv.put(COLUMN_COLOR_BOTTOM, data[2]);
        cv.put(COLUMN_COLOR_NEUTRAL_MARKER, data[3]);
        cv.put(COLUMN_COLOR_GOOD_MARKER, data[4]);
        cv.put(COLUMN_COLOR_BAD_MARKER, data[5]);
        sqldb.insert(TABLE_NAME_CONFIG_COLOR, null, cv);
    }

    /**
     * Returns one map per row, in query order, with the id turned into a decimal string. The
     * status column at index 2 is skipped. Callers must use these exact keys, which mix CONFIG_
     * and COLUMN_ prefixes.
     */
    public ArrayList<HashMap<String, String>> readColorConfigs (){
        data = new ArrayList<HashMap<String, String>>();
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from " + TABLE_NAME_CONFIG_COLOR, null);

        for(int i = 0; i< cursor.getCount(); i++){
            cursor.moveToPosition(i);
            hm = new HashMap<>();
            hm.put("CONFIG_COLOR_ID", String.valueOf(cursor.getInt(0)));
            hm.put("CONFIG_COLOR_NAME", cursor.getString(1));
            hm.put("CONFIG_COLOR_TOP", cursor.getString(3));
            hm.put("CONFIG_COLOR_TEXT", cursor.getString(4));
            hm.put("CONFIG_COLOR_BOTTOM", cursor.getString(5));
            hm.put("COLUMN_COLOR_NEUTRAL_MARKER", cursor.getString(6));
            hm.put("COLUMN_COLOR_GOOD_MARKER", cursor.getString(7));
            hm.put("COLUMN_COLOR_BAD_MARKER", cursor.getString(8));
            data.add(hm);
        }
        cursor.close();
        sqldb.close();
        return data;
    }

    /**
     * Returns only the rows whose status is "1". The list is empty when no theme is active, and
     * MainActivity reads element 0 only when the size is above zero.
     */
    public ArrayList<HashMap<String, String>> getColorConfig (){
        data = new ArrayList<HashMap<String, String>>();
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from " + TABLE_NAME_CONFIG_COLOR, null);

        for(int i = 0; i< cursor.getCount(); i++){
            cursor.moveToPosition(i);
            if (cursor.getString(2).equals("1")){
                hm = new HashMap<>();
                hm.put("CONFIG_COLOR_TOP", cursor.getString(3));
                hm.put("CONFIG_COLOR_TEXT", cursor.getString(4));
                hm.put("CONFIG_COLOR_BOTTOM", cursor.getString(5));
                hm.put("COLUMN_COLOR_NEUTRAL_MARKER", cursor.getString(6));
                hm.put("COLUMN_COLOR_GOOD_MARKER", cursor.getString(7));
                hm.put("COLUMN_COLOR_BAD_MARKER", cursor.getString(8));
                data.add(hm);
            }
        }
        cursor.close();
        sqldb.close();
        return data;
    }

    /**
     * Resets every active row to "0", so getColorConfig returns an empty list afterwards.
     * String.valueOf turns a null status into "null", so such rows are skipped instead of
     * throwing.
     */
    public void cleanColorConfigStatus (){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from " + TABLE_NAME_CONFIG_COLOR, null);

        for(int i = 0; i< cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            if (String.valueOf(cursor.getString(2)).equals("1")) {
                cv = new ContentValues();
                cv.put(COLUMN_COLOR_STATUS, "0");
                sqldb.update(TABLE_NAME_CONFIG_COLOR, cv, _ID + " =?",
                        new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }

    /**
     * Walks every row and writes "1" where the _ID, as a decimal string, equals id, and "0"
     * everywhere else. For example, id "3" activates the row with _ID 3 and deactivates the rest.
     * An id that matches no row leaves every row at "0".
     */
    public void updateColorConfigStatus (String id) {
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from " + TABLE_NAME_CONFIG_COLOR, null);

        for(int i = 0; i< cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            if (String.valueOf(cursor.getInt(0)).equals(id)) {
                cv = new ContentValues();
                cv.put(COLUMN_COLOR_STATUS, "1");
                sqldb.update(TABLE_NAME_CONFIG_COLOR, cv, _ID + " =?",
                        new String[]{cursor.getString(0)});
            }
            else{
                cv = new ContentValues();
                cv.put(COLUMN_COLOR_STATUS, "0");
                sqldb.update(TABLE_NAME_CONFIG_COLOR, cv, _ID + " =?",
                        new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }

    /**
     * Deletes the row whose _ID string equals id; a non-matching id deletes nothing. Deleting the
     * active theme leaves no row with status "1".
     */
    public void dellColorConfig (String id){
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from " + TABLE_NAME_CONFIG_COLOR, null);

        for(int i = 0; i< cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            if (String.valueOf(cursor.getInt(0)).equals(id))
                sqldb.delete(TABLE_NAME_CONFIG_COLOR, _ID + " =?",
                        new String[]{cursor.getString(0)});
        }
        cursor.close();
        sqldb.close();
    }


    /**
     * Reads column 1 of the first row, which relies on the row seeded in onCreate.
     */
    public  int getFieldSide (){
        this.data = new ArrayList<HashMap<String, String>>();
        int side;
        sqldb = this.getReadableDatabase();
        cursor = sqldb.rawQuery("select * from " + TABLE_NAME_CONFIG_FIELDSIDE, null);
        cursor.moveToPosition(0);
        side = cursor.getInt(1);
        cursor.close();
        sqldb.close();
        return side;
    }

    /**
     * Looks up the first row's _ID and updates only that row, so the table keeps its single row.
     */
    public void updateFieldSide (int side) {
        sqldb = this.getWritableDatabase();
        cursor = sqldb.rawQuery("select * from " + TABLE_NAME_CONFIG_FIELDSIDE, null);
        cursor.moveToPosition(0);
        cv = new ContentValues();
        cv.put(COLUMN_CONFIG_FIELDSIDE, side);
        sqldb.update(TABLE_NAME_CONFIG_FIELDSIDE, cv, _ID + " =?",
                    new String[]{cursor.getString(0)});
        cursor.close();
        sqldb.close();
    }
}
