/*
 * Covers the statistics screens, with data fed straight through DB_chars: the players list
 * summary, the per-date expandable view, cleaning and deleting from both screens, and an active
 * colour theme reaching the test and statistics screens. player() seeds one player with counters
 * and four statistic rows, and the Flows helpers drive the screens from an unlocked home.
 */
package ru.mimera.fractions2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.mimera.fractions2.Flows.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Statistics: players list (tap, clean, delete) and the per-date statistics screen (groups, Clean). */
@RunWith(RobolectricTestRunner.class)
public class StatTest {
    /**
     * Same day.month.year (hour:00) form that Flows.stats matches with its pattern.
     */
    static final String D1 = "01.02.2026 (10:00)", D2 = "02.02.2026 (11:00)";

    /** A player with 3 tests (2 right, 1 wrong) over two dates and three types; returns its id. */
    static int player(String name) {
        DB_chars db = new DB_chars(RuntimeEnvironment.getApplication());
        db.createChar(name);
        int id = 0;
        for (HashMap<String, String> p : db.readChars()) id = Math.max(id, Integer.parseInt(p.get("MAIN_ID")));
        db.updateChar(id, 4, 2, 2);
        String[][] rows = {{D1, "0", "1", "0"}, {D2, "1", "0", "1"}, {D1, "0", "0", "1"}, {D1, "2", "1", "0"}};
        for (String[] r : rows) {
            HashMap<String, String> hm = new HashMap<>();
            hm.put("date", r[0]);
            hm.put("task_type", r[1]);
            hm.put("task_right", r[2]);
            hm.put("task_wrong", r[3]);
            db.addCharStats(String.valueOf(id), hm);
        }
        return id;
    }

    /**
     * Name and summary of one row joined by a colon, read from a freshly built row view.
     */
    static String row(Activity a, ListView lv, int pos) {
        android.view.View v = lv.getAdapter().getView(pos, null, lv);
        return text(v, R.id.textView61) + ": " + text(v, R.id.textView62);
    }

    @Test
    public void listTapShowAndClean() {
        int id = player("Аня");
        Activity_stat_players_list l = follow(click(main(), R.id.button4), Activity_stat_players_list.class);
        ListView lv = (ListView) l.findViewById(R.id.id_stat_listView);
        String tp = l.getString(R.string.test_passed), pr = l.getString(R.string.progress);
        // The list summary comes from the counters, 4 and 2 / 2, not from the statistic rows.
        assertEquals("Аня: " + tp + " 4, " + pr + " 2 / 2", row(l, lv, 0));
        tapRow(lv, 0);
        android.content.Intent i = shadowOf(l).peekNextStartedActivity();
        assertEquals(id, i.getIntExtra("MAIN_ID", -1));
        Activity_stat_show s = follow(l, Activity_stat_show.class);
        assertEquals("Аня", text(s, R.id.textView_stat_show_58));
        ExpandableListView ev = (ExpandableListView) s.findViewById(R.id.expandableListView);
        ExpandableListAdapter ad = ev.getExpandableListAdapter();
        // Rows are grouped by date in the order D1, D2: D1 has three rows, 1+0+1 right and 0+1+0
        // wrong, giving 3 tests and 2 / 1; D2 has one row, 0 / 1.
        assertEquals(2, ad.getGroupCount());
        assertEquals(D1 + ", " + tp + " 3, " + pr + " 2 / 1",
                text(ad.getGroupView(0, false, null, ev), android.R.id.text1));
        assertEquals(D2 + ", " + tp + " 1, " + pr + " 0 / 1",
                text(ad.getGroupView(1, false, null, ev), android.R.id.text1));
        assertTrue(ev.expandGroup(0));
        assertEquals(2, ad.getChildrenCount(0));
        // Within a date, rows of the same type are merged: the two type-0 rows of D1 sum to 1 / 1,
        // and the type-2 row gives 1 / 0; type names come from string resources.
        String[] want = {s.getString(R.string.theory_a_simple) + ": 1 / 1", s.getString(R.string.theory_c_proper) + ": 1 / 0"};
        for (int c = 0; c < 2; c++) {
            android.view.View v = ad.getChildView(0, c, c == 1, null, ev);
            assertEquals(want[c], text(v, R.id.textView61) + ": " + text(v, R.id.textView62));
        }
        android.view.View v = ad.getChildView(1, 0, true, null, ev);
        assertEquals(s.getString(R.string.theory_b_transform) + " 0 / 1", text(v, R.id.textView61) + " " + text(v, R.id.textView62));

        // Confirming Clean empties the groups, zeroes the counters and removes the rows; after the
        // result the list shows no_tests for the player.
        click(s, R.id.button15);
        AlertDialog d = dialog();
        assertEquals(s.getString(R.string.clean_stat), text(d, R.id.id_tv_dialog_title));
        assertEquals(s.getString(R.string.clean), text(d, R.id.button14));
        clickDialog(R.id.button14);
        assertEquals(0, ev.getExpandableListAdapter().getGroupCount());
        assertEquals("0 0 0", counters(id));
        assertEquals("", stats(id));
        click(s, R.id.button_stat_show_43);
        assertTrue(s.isFinishing());
        shadowOf(l).receiveResult(i, Activity.RESULT_CANCELED, null);
        assertEquals("Аня: " + l.getString(R.string.no_tests), row(l, lv, 0));
        click(l, R.id.button_stat_43);
        assertTrue(l.isFinishing());
    }

    @Test
    public void longPressCleanAndDelete() {
        int a = player("Аня"), b = player("Боря");
        Activity_stat_players_list l = follow(click(main(), R.id.button4), Activity_stat_players_list.class);
        ListView lv = (ListView) l.findViewById(R.id.id_stat_listView);
        // Context item 0 asks to clean: cancel keeps 4 2 2, and confirm clears only the first
        // player.
        longPress(lv, 0, 0);
        AlertDialog d = dialog();
        assertEquals(l.getString(R.string.clean_stat), text(d, R.id.id_tv_dialog_title));
        clickDialog(R.id.button13);
        assertEquals("4 2 2", counters(a));
        longPress(lv, 0, 0);
        clickDialog(R.id.button14);
        assertEquals("0 0 0", counters(a));
        assertEquals("", stats(a));
        assertEquals("Аня: " + l.getString(R.string.no_tests), row(l, lv, 0));
        // the other player keeps everything
        assertEquals("4 2 2", counters(b));
        // The other player's rows stay in insertion order.
        assertEquals("0 1 0, 1 0 1, 0 0 1, 2 1 0", stats(b));

        // Item 1 on row 1 deletes the second player and its rows, leaving only the first.
        longPress(lv, 1, 1);
        assertEquals(l.getString(R.string.del_account), text(dialog(), R.id.id_tv_dialog_title));
        clickDialog(R.id.button14);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("Аня", row(l, lv, 0).split(":")[0]);
        assertEquals("", stats(b));
    }

    static int color(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void activeThemeColoursEveryScreen() {
        // The second of the six colours is the text colour; the theme is made active by its id
        // before any screen opens, and each checked view, down to the result dialog and a group
        // row, must use that colour.
        final int text = 0xFF112233;
        DB_settings st = new DB_settings(RuntimeEnvironment.getApplication());
        st.createColorConfig("T", new int[]{0xFFFFEE00, text, 0xFFCCDDEE, 0xFF0000FF, 0xFF00FF00, 0xFFFF0000});
        st.updateColorConfigStatus(st.readColorConfigs().get(0).get("CONFIG_COLOR_ID"));
        Activity_test_menu m = menuFor("Аня");
        assertEquals(text, color(m, R.id.id_tv_title_name));
        click(m, R.id.button3);
        Activity c = follow(m, ru.mimera.fractions2.Test.Activity_test_play_c.class);
        assertEquals(text, color(c, R.id.id_tv_01));
        okShow(c, false);
        assertEquals(text, ((android.widget.TextView) dialog().findViewById(R.id.id_tv_dialog_title)).getCurrentTextColor());

        Activity_stat_players_list l = follow(click(main(), R.id.button4), Activity_stat_players_list.class);
        assertEquals(text, color(l, R.id.textView_stat_58));
        tapRow((ListView) l.findViewById(R.id.id_stat_listView), 0);
        Activity_stat_show s = follow(l, Activity_stat_show.class);
        assertEquals(text, color(s, R.id.textView_stat_show_58));
        ExpandableListView ev = (ExpandableListView) s.findViewById(R.id.expandableListView);
        android.widget.TextView g = (android.widget.TextView) ev.getExpandableListAdapter().getGroupView(0, true, null, ev)
                .findViewById(android.R.id.text1);
        assertEquals(text, g.getCurrentTextColor());
    }
}
