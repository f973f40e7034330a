/*
 * Covers the players list reached from an unlocked home screen through the Flows helpers: adding a
 * player through the dialog, the row summary, the test menu and its four launches, and the
 * long-press menu that opens statistics or deletes the player along with its statistic rows.
 */
package ru.mimera.fractions2;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static ru.mimera.fractions2.Flows.*;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Players list: create (empty name refused), tap -> test menu, long press -> statistics / delete. */
@RunWith(RobolectricTestRunner.class)
public class PlayersTest {

    @Test
    public void createTapAndMenu() {
        Activity_test_players_list l = follow(click(main(), R.id.button3), Activity_test_players_list.class);
        ListView lv = (ListView) l.findViewById(R.id.id_test_listView);
        click(l, R.id.id_btn_test_newPly);
        AlertDialog d = dialog();
        assertEquals(l.getString(R.string.new_player), text(d, R.id.id_tv_dialog_title));
        // Confirming with an empty name sets the empty-name error and keeps the dialog open.
        clickDialog(R.id.button14);
        assertEquals(l.getString(R.string.empty), ((EditText) d.findViewById(R.id.editText)).getError());
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.editText)).setText("Аня");
        clickDialog(R.id.button14);
        assertFalse(d.isShowing());
        assertEquals(1, lv.getAdapter().getCount());
        android.view.View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("Аня", text(row, R.id.textView61));
        // A new player has no tests yet, so the second line shows the no_tests text.
        assertEquals(l.getString(R.string.no_tests), text(row, R.id.textView62));

        tapRow(lv, 0);
        // peek leaves the intent queued for follow and keeps it for receiveResult below.
        Intent i = shadowOf(l).peekNextStartedActivity();
        int id = i.getIntExtra("MAIN_ID", -1);
        Activity_test_menu m = follow(l, Activity_test_menu.class);
        assertEquals("Аня", text(m, R.id.id_tv_title_name));
        assertEquals(l.getString(R.string.tests), text(m, R.id.id_tv_title));
        int[] b = {R.id.button1, R.id.button2, R.id.button3, R.id.button4};
        Class<?>[] c = {ru.mimera.fractions2.Test.Activity_test_play_a.class, ru.mimera.fractions2.Test.Activity_test_play_b.class,
                ru.mimera.fractions2.Test.Activity_test_play_c.class, ru.mimera.fractions2.Test.Activity_test_play_d.class};
        // Buttons one to four open play screens a to d, each with the player's MAIN_ID and a mode
        // equal to the button's index, 0 to 3.
        for (int k = 0; k < 4; k++) {
            click(m, b[k]);
            Intent t = shadowOf(m).getNextStartedActivity();
            assertEquals(c[k].getName(), t.getComponent().getClassName());
            assertEquals(id, t.getIntExtra("MAIN_ID", -1));
            assertEquals(k, t.getIntExtra("mode", -1));
        }
        click(m, R.id.button);
        assertTrue(m.isFinishing());

        // a test run changed the counters: the list shows them on return
        new DB_chars(l).updateChar(id, 3, 2, 1);
        shadowOf(l).receiveResult(i, android.app.Activity.RESULT_CANCELED, null);
        assertEquals(l.getString(R.string.test_passed) + " 3, " + l.getString(R.string.progress) + " 2 / 1",
                text(lv.getAdapter().getView(0, null, lv), R.id.textView62));
        click(l, R.id.button_test_43);
        assertTrue(l.isFinishing());
    }

    @Test
    public void longPressStatisticsAndDelete() {
        Activity_test_players_list l = playersWith("Боря");
        ListView lv = (ListView) l.findViewById(R.id.id_test_listView);
        int id = Integer.parseInt(new DB_chars(l).readChars().get(0).get("MAIN_ID"));
        // Context item 0 opens the statistics screen for that player.
        longPress(lv, 0, 0);
        Activity_stat_show s = follow(l, Activity_stat_show.class);
        assertEquals("Боря", text(s, R.id.textView_stat_show_58));

        java.util.HashMap<String, String> hm = new java.util.HashMap<>();
        hm.put("date", "01.02.2026 (10:00)");
        hm.put("task_type", "1");
        hm.put("task_right", "1");
        hm.put("task_wrong", "0");
        // One statistic row is added so the deletion below can be shown to remove it as well.
        new DB_chars(l).addCharStats(String.valueOf(id), hm);
        longPress(lv, 0, 1);
        AlertDialog d = dialog();
        assertEquals(l.getString(R.string.del_account), text(d, R.id.id_tv_dialog_title));
        // button13 cancels and keeps the player; the second long press confirms with button14,
        // which empties both the list and the stored players.
        clickDialog(R.id.button13);
        assertFalse(d.isShowing());
        assertEquals(1, lv.getAdapter().getCount());
        longPress(lv, 0, 1);
        clickDialog(R.id.button14);
        assertEquals(0, lv.getAdapter().getCount());
        assertTrue(new DB_chars(l).readChars().isEmpty());
        assertEquals("", stats(id));
    }
}
