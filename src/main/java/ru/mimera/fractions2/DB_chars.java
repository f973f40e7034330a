/*
 * Stores players and their test results in the SQLite file charsdb.db: table charslist keeps each
 * player's name and counters, and table charslisttests keeps one row per test. Stats rows point to
 * a player by its _id written as text in subid. Each method opens the database, does its work and
 * closes it. Lookups scan the whole table in Java, comparing ids, rather than filtering in SQL.
 * The cursor, ContentValues, map and subId are fields overwritten on every call, so concurrent
 * calls on one instance would clash.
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

public class DB_chars extends SQLiteOpenHelper implements BaseColumns {
    /**
     * Raising this number makes onUpgrade drop both tables, erasing every player and stat.
     */
    private static final int DB_VERSION=1;
    private static final String DB_FILE="charsdb.db";
    /**
     * All three counters are text columns; readers parse them with Integer.parseInt.
     */
    private static final String DB_CREATE_SCRIPT_CHARS="create table charslist (_id integer primary key autoincrement, charname text not null," +
            "charname_testnums text, charname_good_progress text, charname_bad_progress text);";
    /**
     * subid holds the owning player's _id as text; the date and task columns are free text.
     */
    private static final String DB_CREATE_SCRIPT_STATS="create table charslisttests (_id integer primary key autoincrement, subid text not null, date text, task_type text, task_right text, task_wrong text);";

    ContentValues cv;
    Cursor cursor,subcursor;
    SQLiteDatabase sqldb;
    ArrayList<HashMap<String,String>> data;
    HashMap<String,String> hm;
    //Table Chars
    public static final String TABLE_NAME_CHARS="charslist";
    public static final String COLUMN_CHARNAME="charname";
    public static final String COLUMN_CHARNAME_TESTNUMS="charname_testnums";
    public static final String COLUMN_CHARNAME_GOOD_PROGRESS="charname_good_progress";
    public static final String COLUMN_CHARNAME_BAD_PROGRESS="charname_bad_progress";
    //Table Stats
    public static final String TABLE_NAME_STATS="charslisttests";
    public static final String COLUMN_STAT_DATE="date";
    public static final String COLUMN_STAT_TASK_WRONG="task_wrong";
    public static final String COLUMN_STAT_TASK_TYPE="task_type";
    public static final String COLUMN_STAT_TASK_RIGHT="task_right";
    public static final String COLUMN_STAT_SUBID="subid";

    String subId;

    public DB_chars(Context context) {
        super(context, DB_FILE, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DB_CREATE_SCRIPT_CHARS);
        db.execSQL(DB_CREATE_SCRIPT_STATS);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("drop table if exists charslist");
        db.execSQL("drop table if exists charslisttests");
        onCreate(db);
    }
    /**
     * A new player starts with "0" for tests, good and bad, so screens that parse these never see
     * null.
     */
    public void createChar(String name){
        sqldb=getWritableDatabase();
        cv=new ContentValues();
        cv.put(DB_chars.COLUMN_CHARNAME,name);
        cv.put(DB_chars.COLUMN_CHARNAME_TESTNUMS,"0");
        cv.put(DB_chars.COLUMN_CHARNAME_GOOD_PROGRESS,"0");
        cv.put(DB_chars.COLUMN_CHARNAME_BAD_PROGRESS,"0");
        sqldb.insert(DB_chars.TABLE_NAME_CHARS,null,cv);
        sqldb.close();
    }
    public ArrayList<HashMap<String,String>> readChars(){
        data=new ArrayList<>();
        sqldb=getReadableDatabase();
        // Columns are read by index in create-script order: 0 _id, 1 name, 2 tests, 3 good, 4 bad.
        // An empty table gives an empty list.
        cursor=sqldb.rawQuery("select * from "+DB_chars.TABLE_NAME_CHARS,null);
        if(cursor.moveToFirst()){
            do {
                hm=new HashMap<>();
                hm.put("MAIN_ID",String.valueOf(cursor.getInt(0)));
                hm.put("COLUMN_CHARNAME",cursor.getString(1));
                hm.put("COLUMN_CHARNAME_TESTNUMS",cursor.getString(2));
                hm.put("COLUMN_CHARNAME_GOOD_PROGRESS",cursor.getString(3));
                hm.put("COLUMN_CHARNAME_BAD_PROGRESS",cursor.getString(4));
                data.add(hm);
                }while (cursor.moveToNext());
        }
        cursor.close();
        sqldb.close();
        return data;
    }
    /**
     * Returns the map built from the row whose _id equals id. With no match, it returns whatever
     * hm already held: null on a fresh instance, otherwise the last map this object built.
     */
    public HashMap<String,String> getChar(int id){
        sqldb=getReadableDatabase();
        cursor=sqldb.rawQuery("select * from "+DB_chars.TABLE_NAME_CHARS,null);
        for (int i=0; i<cursor.getCount();i++) {
            cursor.moveToPosition(i);
            if(cursor.getInt(0)==id){
                hm=new HashMap<>();
                hm.put("COLUMN_CHARNAME", cursor.getString(1));
                hm.put("COLUMN_CHARNAME_TESTNUMS",cursor.getString(2));
                hm.put("COLUMN_CHARNAME_GOOD_PROGRESS",cursor.getString(3));
                hm.put("COLUMN_CHARNAME_BAD_PROGRESS",cursor.getString(4));
            }
        }

        cursor.close();
        sqldb.close();
        return hm;
    }
    /**
     * Overwrites only the three counters with the given values and keeps the name; an id with no
     * row changes nothing.
     */
    public void updateChar(int id, int tests,int good_progress,int bad_progress){
        sqldb=getWritableDatabase();
        cursor=sqldb.rawQuery("select * from "+DB_chars.TABLE_NAME_CHARS,null);

        for(int i=0; i<cursor.getCount(); i++){
            cursor.moveToPosition(i);
            if(cursor.getInt(0)==id){
                cv=new ContentValues();
                cv.put(DB_chars.COLUMN_CHARNAME_TESTNUMS,String.valueOf(tests));
                cv.put(DB_chars.COLUMN_CHARNAME_GOOD_PROGRESS,String.valueOf(good_progress));
                cv.put(DB_chars.COLUMN_CHARNAME_BAD_PROGRESS,String.valueOf(bad_progress));
                sqldb.update(DB_chars.TABLE_NAME_CHARS,cv,"_id =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }

    /**
     * subid is compared as a string, so the caller must pass the id exactly as String.valueOf
     * writes it; "5" matches, "05" does not. The returned maps use the stats column constants as
     * keys.
     */
    public ArrayList<HashMap<String,String>> getCharStat(String subId){
        sqldb=getReadableDatabase();
        data=new ArrayList<>();
        cursor=sqldb.rawQuery("select * from "+DB_chars.TABLE_NAME_STATS,null);

        for (int i = 0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            if(cursor.getString(1).equals(subId)){
                hm=new HashMap<>();
                hm.put(DB_chars.COLUMN_STAT_DATE,cursor.getString(2));
                hm.put(DB_chars.COLUMN_STAT_TASK_TYPE,cursor.getString(3));
                hm.put(DB_chars.COLUMN_STAT_TASK_RIGHT,cursor.getString(4));
                hm.put(DB_chars.COLUMN_STAT_TASK_WRONG,cursor.getString(5));
                data.add(hm);
            }
        }
        cursor.close();
        sqldb.close();
        return data;
    }
    /**
     * The four values are copied from gotHm by the column-name keys; a missing key stores null in
     * that column.
     */
    public void addCharStats(String subId, HashMap<String,String> gotHm) {
        sqldb = getWritableDatabase();
        cv = new ContentValues();
        cv.put(DB_chars.COLUMN_STAT_SUBID, subId);
        cv.put(DB_chars.COLUMN_STAT_DATE, gotHm.get(DB_chars.COLUMN_STAT_DATE));
        cv.put(DB_chars.COLUMN_STAT_TASK_TYPE,gotHm.get(DB_chars.COLUMN_STAT_TASK_TYPE));
        cv.put(DB_chars.COLUMN_STAT_TASK_RIGHT,gotHm.get(DB_chars.COLUMN_STAT_TASK_RIGHT));
        cv.put(DB_chars.COLUMN_STAT_TASK_WRONG,gotHm.get(DB_chars.COLUMN_STAT_TASK_WRONG));
        sqldb.insert(DB_chars.TABLE_NAME_STATS,null,cv);
        sqldb.close();
    }
    /**
     * Resets the player's counters to "0" and deletes all of its stats rows, keeping the player.
     */
    public void cleanStats(int id){
        sqldb=getWritableDatabase();
        cursor=sqldb.query(DB_chars.TABLE_NAME_CHARS,new String[]{"_id"},null,null,null,null,null);
        for (int i = 0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            if(cursor.getInt(0)==id){
                // subId is set only when the id is found; on a fresh instance with no match it
                // stays null, and equals(null) is false, so no stats are deleted.
                subId=String.valueOf(cursor.getInt(0));
                cv=new ContentValues();
                cv.put(DB_chars.COLUMN_CHARNAME_TESTNUMS,"0");
                cv.put(DB_chars.COLUMN_CHARNAME_GOOD_PROGRESS,"0");
                cv.put(DB_chars.COLUMN_CHARNAME_BAD_PROGRESS,"0");
                sqldb.update(DB_chars.TABLE_NAME_CHARS,cv,"_id =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        // The second pass reads only _id and subid, deleting matching stats rows one by one by
        // their _id.
        cursor=sqldb.query(DB_chars.TABLE_NAME_STATS,new String[]{"_id", COLUMN_STAT_SUBID},null,null,null,null,null);
        for (int i = 0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            if(cursor.getString(1).equals(subId)){
                sqldb.delete(DB_chars.TABLE_NAME_STATS,"_id =?",new String[]{cursor.getString(0)});
            }
        }

        cursor.close();
        sqldb.close();
    }

    /**
     * Same two-pass scan as cleanStats, but it deletes the player row itself before deleting the
     * stats rows linked to it.
     */
    public void delChar(int id) {
        sqldb=getWritableDatabase();
        cursor=sqldb.query(DB_chars.TABLE_NAME_CHARS,new String[]{"_id"},null,null,null,null,null);

        for(int i=0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            if(cursor.getInt(0)==id){
                subId=String.valueOf(cursor.getInt(0));
                sqldb.delete(DB_chars.TABLE_NAME_CHARS,"_id =?",new String[]{cursor.getString(0)});
            }
        }

        cursor.close();
        cursor=sqldb.query(DB_chars.TABLE_NAME_STATS,new String[]{"_id", COLUMN_STAT_SUBID},null,null,null,null,null);
        for(int i=0;i<cursor.getCount();i++){
            cursor.moveToPosition(i);
            if(cursor.getString(1).equals(subId)){
                sqldb.delete(DB_chars.TABLE_NAME_STATS,"_id =?",new String[]{cursor.getString(0)});
            }
        }
        cursor.close();
        sqldb.close();
    }
}
