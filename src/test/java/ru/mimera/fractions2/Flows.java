package ru.mimera.fractions2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Shared steps for the players, tests and statistics suites: app paths, dialogs, keypad, DB checks. */
public final class Flows {
    private Flows() {}

    public static final int[] DIG = {R.id.id_test_but_manage_00, R.id.id_test_but_manage_01,
            R.id.id_test_but_manage_02, R.id.id_test_but_manage_03, R.id.id_test_but_manage_04,
            R.id.id_test_but_manage_05, R.id.id_test_but_manage_06, R.id.id_test_but_manage_07,
            R.id.id_test_but_manage_08, R.id.id_test_but_manage_09};

    public static MainActivity main() {
        Context c = RuntimeEnvironment.getApplication();
        c.getSharedPreferences("mysetting", 0).edit().putBoolean("check", true).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The activity `from` started last must be `cls`; it is built and set up. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static AlertDialog dialog() {
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    public static void click(Activity a, int id) {
        assertTrue(a.findViewById(id).performClick());
    }

    /** Clicks a button of the latest dialog and returns that dialog. */
    public static AlertDialog clickDialog(int id) {
        AlertDialog d = dialog();
        assertTrue(d.isShowing());
        d.findViewById(id).performClick();
        idle();
        return d;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(AlertDialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** Main -> Tests -> players list, with one player created through the dialog. */
    public static Activity_test_players_list playersWith(String name) {
        Activity_test_players_list l = follow(click(main(), R.id.button3), Activity_test_players_list.class);
        click(l, R.id.id_btn_test_newPly);
        ((TextView) dialog().findViewById(R.id.editText)).setText(name);
        clickDialog(R.id.button14);
        return l;
    }

    public static Activity click(MainActivity m, int id) {
        click((Activity) m, id);
        return m;
    }

    /** Taps row `pos` of a list. */
    public static void tapRow(ListView lv, int pos) {
        idle();
        lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
    }

    /** Long-presses row `pos` of a list and picks item `item` of the context menu. */
    public static void longPress(ListView lv, int pos, int item) {
        idle();
        assertTrue(lv.showContextMenuForChild(lv.getChildAt(pos)));
        ListView menu = dialog().getListView();
        menu.performItemClick(null, item, item);
        idle();
    }

    /** Main -> Tests -> new player -> tap: the test menu for that player. */
    public static Activity_test_menu menuFor(String name) {
        Activity_test_players_list l = playersWith(name);
        tapRow((ListView) l.findViewById(R.id.id_test_listView), 0);
        return follow(l, Activity_test_menu.class);
    }

    /** Types a number, digit by digit, on the test keypad. */
    public static void type(Activity a, int v) {
        for (char ch : String.valueOf(v).toCharArray()) click(a, DIG[ch - '0']);
    }

    /** A cell's value without the cursor mark. */
    public static int cell(Activity a, int id) {
        return Integer.parseInt(text(a, id).replace(a.getString(R.string.paragraph), ""));
    }

    public static HashMap<String, String> player(int id) {
        return new DB_chars(RuntimeEnvironment.getApplication()).getChar(id);
    }

    /** Counters of a player, as "tests good bad". */
    public static String counters(int id) {
        HashMap<String, String> p = player(id);
        return p.get("COLUMN_CHARNAME_TESTNUMS") + " " + p.get("COLUMN_CHARNAME_GOOD_PROGRESS") + " "
                + p.get("COLUMN_CHARNAME_BAD_PROGRESS");
    }

    /** Statistic rows of a player, each as "type right wrong". */
    public static String stats(int id) {
        ArrayList<HashMap<String, String>> rows = new DB_chars(RuntimeEnvironment.getApplication())
                .getCharStat(String.valueOf(id));
        StringBuilder s = new StringBuilder();
        for (HashMap<String, String> r : rows) {
            assertTrue(r.get("date"), r.get("date").matches("\\d\\d\\.\\d\\d\\.\\d{4} \\(\\d\\d:00\\)"));
            s.append(s.length() > 0 ? ", " : "").append(r.get("task_type")).append(' ')
                    .append(r.get("task_right")).append(' ').append(r.get("task_wrong"));
        }
        return s.toString();
    }

    /** OK -> task_finish -> Show; returns the result dialog after checking its title. */
    public static AlertDialog okShow(Activity a, boolean right) {
        click(a, R.id.id_bt_test_ok);
        assertEquals(a.getString(R.string.task_finish), text(dialog(), R.id.id_tv_dialog_title));
        clickDialog(R.id.button14);
        AlertDialog r = dialog();
        assertEquals(a.getString(right ? R.string.right_answer : R.string.wrong_answer),
                text(r, R.id.id_tv_dialog_title));
        assertEquals(right ? View.GONE : View.VISIBLE, r.findViewById(R.id.bas_01).getVisibility());
        return r;
    }
}
